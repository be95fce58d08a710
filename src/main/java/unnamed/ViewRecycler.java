/*
 * Keeps a pool of views for each RecycleKey, with a list created for every key up front, so the
 * lookup in recycleView always finds a list. recycleView adds the view to its key's pool and
 * clears its property animator. On API level 11 and later it also resets translation to 0. It then
 * clears any view animation and measures the view again at zero size.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class ViewRecycler {
	
	public final Map viewsByType = new HashMap();

	public ViewRecycler() {
		for(int i = 0; i < RecycleKey.values().length; i++) {
			this.viewsByType.put(RecycleKey.values()[i], new LinkedList<View>());
		}

	}
	
	public final void recycleView(RecycleKey key, View view) {
		((LinkedList)this.viewsByType.get(key)).add(view);
		ViewPropertyAnimator.clear(view);

		if(Build.VERSION.SDK_INT >= 11) {
			ActivityHelper.setTranslationX(view, 0.0F);
			ActivityHelper.setTranslationY(view, 0.0F);
		}

		view.clearAnimation();
		view.measure(View.MeasureSpec.makeMeasureSpec(0, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 1073741824));
	}
	
}
