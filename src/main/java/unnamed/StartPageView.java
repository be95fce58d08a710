/*
 * Browser view controller for the start page. It shares its container's BrowserHost, ignores tab
 * requests through NoOpTabListener, and reports that it cannot scroll; scroll offsets from
 * StartPageCallbacks are turned into scrolls of the pager's scroll view instead. setContent
 * captures the container as a bitmap for a listener.
 */
package unnamed;

import android.graphics.Canvas;

class StartPageView extends BrowserViewController {
	int[] scrollOffsets;
	boolean initialized;
	private boolean drawEnabled = true;
	final StartPageFragment page;
	private final StartPageContainer container;

	public StartPageView(StartPageFragment startPageFragment, StartPageContainer container) {
		super(container.adapter, ViewModeConstants.MODE_FULL);
		page = startPageFragment;
		this.container = container;
		setCallbacks(new NoOpTabListener(this, (byte) 0));
	}

	@Override
	public final void refreshTick() {
		super.refreshTick();
		ShellActivity shellActivity = AppCore.shell;
		shellActivity.pager.refreshContent();
		if (!PushContentManager.pushNotified) {
			shellActivity = AppCore.shell;
			shellActivity.pager.setRefreshing(false);
		}
		// Set last, so StartPageCallbacks.setComposing posts events only after the first refresh.
		initialized = true;
	}

	@Override
	public final long currentTick() {
		return a(new StartPageCallbacks(this, (byte) 0), false);
	}

	@Override
	public final void drawScrollbars() {
	}

	@Override
	public final void scheduleScroll() {
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (drawEnabled) {
			// When aG returns true the view is destroyed before the superclass draws.
			if (aG()) {
				destroyView();
			}
			super.onDraw(canvas);
		}
	}

	private static native boolean aG();

	@Override
	public final void setContent(ActionListener listener, int i, int i2) {
		// A non-positive size gives the listener null at once.
		if (i <= 0) {
			listener.onAction(null);
			return;
		}
		// Own drawing is switched off during the capture, so onDraw skips while the container is
		// drawn into the bitmap.
		drawEnabled = false;
		PooledBitmap bitmap = TaskExecutor.captureBitmap(container);
		drawEnabled = true;
		if (ActivityHelper.supportsAsyncThumbnails()) {
			// The asynchronous path hands the bitmap and the current scroll position to
			// postBitmap; the synchronous path below releases the ref and the bitmap after the
			// listener returns.
			postBitmap(listener, bitmap, scrollX, scrollY, i, i);
		} else if (bitmap != null) {
			CloseableBitmapRef ref = CloseableBitmapRef.of(bitmap);
			listener.onAction(ref);
			if (ref != null) {
				ref.release();
			}
			bitmap.release();
		} else {
			listener.onAction(null);
		}
	}

	@Override
	public void onTouchDown(int i, int i2) {
		// A new touch drops pending offsets so they no longer override the user's scrolling.
		scrollOffsets = null;
		super.onTouchDown(i, i2);
	}

	public final void onScaleChanged(int i, float f, int i2) {
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		applyScrollOffsets();
		container.notifyTabChanged();
	}

	@Override
	public final int getScrollExtent(int i) {
		return Integer.MAX_VALUE;
	}

	@Override
	public final int getTopOffset() {
		return Integer.MIN_VALUE;
	}

	@Override
	public final boolean canScroll() {
		return false;
	}

	/**
	 * Example: toolbar offset 0, scrollY 0, viewHeight 500 and offsets [600, 100]: end 700 exceeds
	 * 500 so top becomes 200, start 600 is not above it, and the pager scrolls to the section
	 * offset plus 200.
	 */
	final void applyScrollOffsets() {
		if (scrollOffsets != null && scrollOffsets.length > 0) {
			int topMargin = toolbarState.offset;
			int top = scrollY + topMargin;
			int visibleHeight = viewHeight - topMargin;
			// offsets are [start, height] pairs; walking backwards lets the first range win
			for (int i = scrollOffsets.length - 2; i >= 0; i -= 2) {
				int start = scrollOffsets[i];
				int end = scrollOffsets[i + 1] + start;
				// Moves the window down just enough to show the range's end; the next check moves
				// it up if the start would be hidden, so the start wins for ranges taller than the
				// view.
				if (end > top + visibleHeight) {
					top = end - visibleHeight;
				}
				if (start < top) {
					top = start;
				}
			}
			int offset = top - topMargin;
			StartPageFragment fragment = page;
			if (fragment.pager != null) {
				StartPageController controller = fragment.pager;
				controller.scrollView.scrollTo(0, controller.getSectionOffset(fragment) + offset);
			}
		}
	}

	native boolean k(int i);
}
