package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly so this listener does not keep the view alive.
 */
public final class WeakItemListener implements ItemObserver {
	public final FavoriteItem item;
	public final WeakReference viewRef;
	final FavoriteListAdapter owner;
	
	public WeakItemListener(FavoriteListAdapter owner, FavoriteItem item, View view) {
		this.owner = owner;
		this.item = item;
		viewRef = new WeakReference<View>(view);
	}
	
	@Override
	public final void onItemChanged(FavoriteItem item, int eventKind) {
		View view = (View)viewRef.get();
		// Rebinds only while the view still exists, and only when the item's title or URL changed.
		if(view != null && (eventKind == FolderChangeKind.TITLE_CHANGED || eventKind == FolderChangeKind.URL_CHANGED)) {
			owner.bindItem(view.getContext(), view, item);
		}
	}
}
