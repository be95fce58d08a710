/*
 * Animates a list row's content open or closed by sliding its bottom margin between minus its
 * height and zero. The direction comes from the content's visibility at construction, and while
 * expanding, the list is scrolled so the anchor's bottom stays in view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class ExpandCollapseAnimation extends Animation {
	private final View anchor, content;
	private final int startMargin, endMargin;
	private final LinearLayout.LayoutParams contentParams;
	private final ListView listView;
	private boolean expanding = false;

	public ExpandCollapseAnimation(ListView listView, View anchor, View content, int duration) {
		this.listView = listView;
		this.anchor = anchor;
		this.content = content;
		expanding = content.getVisibility() == View.GONE;
		setDuration(duration);
		content.setVisibility(View.VISIBLE);
		contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
		int height = content.getHeight();
		if (height == 0) {
			content.measure(10000, 10000);
			height = content.getMeasuredHeight();
		}
		// With a height of 120, expanding runs the margin from -120 to 0 and collapsing from 0 to
		// -120; at progress 0.5 the margin is -60.
		startMargin = expanding ? -height : 0;
		endMargin = expanding ? 0 : -height;
		applyMargin(0);
	}

	private void applyMargin(float progress) {
		int margin = startMargin + (int) ((endMargin - startMargin) * progress);
		if (contentParams.bottomMargin != margin) {
			contentParams.bottomMargin = margin;
			content.requestLayout();
			if (expanding) {
				int scrollY = listView.getScrollY();
				int height = listView.getHeight();
				int bottom = anchor.getBottom();
				// With an anchor bottom of 900, scrollY 0 and a list height of 800, the list
				// scrolls by 100.
				int scroll_delta = bottom - scrollY - height;
				if (scroll_delta > 0) {
					listView.smoothScrollBy(scroll_delta, 0);
				}
			}
		}
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		applyMargin(interpolatedTime);
		// Collapsed content is hidden only on the final frame, after the margin has reached its
		// end.
		if (interpolatedTime == 1 && !expanding) {
			content.setVisibility(View.GONE);
		}
	}

	public static void resetMargin(View v) {
		if (v.getAnimation() != null) {
			v.clearAnimation();
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
		if (lp.bottomMargin != 0) {
			lp.bottomMargin = 0;
			v.setLayoutParams(lp);
		}
	}
}
