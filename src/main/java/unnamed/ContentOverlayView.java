/*
 * View owned by a StartPageContainer that draws nothing itself and turns every invalidation into a
 * request to the start-page pager, shifted into page coordinates by the controller's scroll
 * offset; StartPageFragment.draw paints the controller's content instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

final class ContentOverlayView extends BrowserContentView {
	final StartPageContainer container;

	ContentOverlayView(StartPageContainer startPageContainer, Context context) {
		super(context);
		container = startPageContainer;
		setWillNotDraw(true);
	}

	/**
	 * Touches are left to StartPageContainer, whose gesture detector passes them to the start
	 * page view.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public final void invalidate() {
		invalidate(0, 0, getWidth(), getHeight());
	}

	@Override
	public final void invalidate(Rect rect) {
		invalidate(rect.left, rect.top, rect.right, rect.bottom);
	}

	/**
	 * Adds scrollY to top and bottom, so a dirty rect 0,10,100,50 at scrollY 200 becomes
	 * 0,210,100,250; nothing happens before a controller is set or while the fragment has no
	 * pager, and the superclass invalidation is never called.
	 */
	@Override
	public final void invalidate(int i, int i2, int i3, int i4) {
		if (viewController != null) {
			int scrollY = viewController.scrollY;
			StartPageFragment startPageFragment = container.page;
			i2 += scrollY;
			i4 += scrollY;
			if (startPageFragment.pager != null) {
				startPageFragment.pager.invalidateSection(startPageFragment, i, i2, i3, i4);
			}
		}
	}
}
