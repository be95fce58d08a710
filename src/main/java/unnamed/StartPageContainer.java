/*
 * Frame layout hosting the start page: it owns the StartPageView controller, the
 * ContentOverlayView that passes invalidations to the pager, and the BrowserHost wrapping that
 * view. Touches above the page height from toPageY go through a gesture detector whose callbacks
 * drive StartPageView taps, presses and scrolls, while touches below it are left to the children.
 * It saves the pager's fold state alongside its own view state and asks the fragment's pager to
 * refresh the section when its width changes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class StartPageContainer extends FrameLayout implements GestureDetector.OnGestureListener {
	private boolean scrolling;
	final StartPageFragment page;
	private final GestureDetector gestureDetector;
	final ContentOverlayView scrollArea;
	final BrowserHost adapter;
	final StartPageView startView;

	public StartPageContainer(StartPageFragment startPageFragment, Context context) {
		super(context);
		page = startPageFragment;
		gestureDetector = new GestureDetector(context, this);
		// Long presses are off, so onLongPress never fires.
		gestureDetector.setIsLongpressEnabled(false);
		scrollArea = new ContentOverlayView(this, context);
		adapter = new BrowserHost(scrollArea);
		// Must come after adapter is assigned, because StartPageView's constructor passes
		// container.adapter to its superclass.
		startView = new StartPageView(startPageFragment, this);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		// Touches at or below toPageY(scale) belong to the children; the start view's touch is
		// cancelled so it stops tracking that gesture.
		if (((int) motionEvent.getY()) >= startView.toPageY(startView.scale)) {
			startView.cancelTouch();
			return false;
		}
		return gestureDetector.onTouchEvent(motionEvent);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent motionEvent) {
		// Always returns true to keep receiving the rest of the gesture; a cancel the detector did
		// not consume still resets the start view's touch.
		if (!gestureDetector.onTouchEvent(motionEvent) && motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			startView.cancelTouch();
		}
		return true;
	}

	@Override
	public final boolean onDown(MotionEvent motionEvent) {
		startView.onTouchDown(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
		// Keeps the parent from intercepting until onScroll decides who owns the gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		scrolling = false;
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent motionEvent) {
	}

	@Override
	public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
		if (!scrolling) {
			scrolling = true;
			startView.onScrollStarted();
			// Only the first scroll event of a gesture decides: if it is mostly horizontal and k
			// accepts the direction (-1 when distanceX is negative) the gesture stays here,
			// otherwise the parent may take it over.
			if (Math.abs(f) > Math.abs(f2) && startView.k(f < 0.0f ? -1 : 1)) {
				return true;
			}
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent motionEvent) {
		startView.showPressFeedback();
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent motionEvent) {
		startView.setTapPosition(Math.round(motionEvent.getX()), Math.round(motionEvent.getY()));
		startView.performTap();
		return true;
	}

	@Override
	protected final Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		// The shell pager's fold state is saved next to the superclass state, and
		// onRestoreInstanceState restores it before the superclass state.
		bundle.putByteArray("fold", AppCore.shell.pager.saveFoldState());
		return bundle;
	}

	@Override
	protected final void onRestoreInstanceState(Parcelable parcelable) {
		if (parcelable instanceof Bundle) {
			Bundle bundle = (Bundle) parcelable;
			byte[] byteArray = bundle.getByteArray("fold");
			if (byteArray != null) {
				AppCore.shell.pager.restoreFoldState(byteArray);
			}
			parcelable = bundle.getParcelable("instanceState");
		}
		super.onRestoreInstanceState(parcelable);
	}

	@Override
	protected final void onSizeChanged(int i, int i2, int i3, int i4) {
		startView.onSizeChanged(i, i2);
		// Only width changes refresh the section; height-only changes reach the start view alone.
		if (i != i3) {
			notifyTabChanged();
		}
	}

	protected final void notifyTabChanged() {
		StartPageFragment startPageFragment = page;
		if (startPageFragment.pager != null) {
			startPageFragment.pager.refreshSection(startPageFragment);
		}
	}
}
