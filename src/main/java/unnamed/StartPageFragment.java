/*
 * Start-page section of the shell's pager. createView builds a StartPageContainer, attachView
 * links the pager, and the lifecycle calls resume or pause the container's BrowserHost. Scroll
 * positions from the pager become viewports on StartPageView, and draw paints that controller into
 * the pager's canvas. The event subscriber registered in the constructor stays registered until
 * onRemoved.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class StartPageFragment extends StartPageSection {
	StartPageController pager;
	private StartPageContainer content;
	private final StartPageEventHandler eventHandler = new StartPageEventHandler((byte) 0);

	public StartPageFragment() {
		// Applies the start_page_tabs setting once up front; the handler reapplies it on later
		// changes.
		assertDefaultTheme();
		EventBus.registerOnChannel(eventHandler, EventChannel.Main);
	}

	@Override
	public final View createView(LayoutInflater layoutInflater, ViewGroup contentWrapper) {
		content = new StartPageContainer(this, layoutInflater.getContext());
		StartPageContainer container = content;
		container.startView.refreshTick();
		container.adapter.attach(container);
		BrowserViewController viewController = container.startView;
		((BrowserHost) viewController.host).currentView = viewController;
		container.setId(ViewUtils.generateViewId());
		contentWrapper.addView(content, 0, new FrameLayout.LayoutParams(-1, -1));
		return content;
	}

	@Override
	public final void attachView(StartPageController startPageController, View view) {
		pager = startPageController;
		// Resumes only when the pager is visible; otherwise resuming waits for onStart.
		if (pager.visible) {
			content.adapter.onResume();
		}
	}

	@Override
	public final void onDestroy() {
		// Afterwards content is null, so onStart, onStop, measureHeight and draw must not run
		// again; only handleListener checks for this.
		pager = null;
		content.adapter.onPause();
		content = null;
	}

	@Override
	public final void onStart() {
		content.adapter.onResume();
		if (pager != null) {
			StartPageController startPageController = pager;
			// Converts the pager's scroll into this section's coordinates: pager at 1200 with the
			// section starting at 800 gives 400.
			int scrollY = startPageController.scrollView.getScrollY() - startPageController.getSectionOffset(this);
			scrollAndRefresh(scrollY, scrollY, false);
		}
	}

	@Override
	public final void onStop() {
		content.adapter.onPause();
	}

	@Override
	public final void onRemoved() {
		setListenerIfAttached(null);
		EventBus.unregister(eventHandler);
	}

	@Override
	public final boolean post(Runnable runnable) {
		return true;
	}

	static void assertDefaultTheme() {
		ActivityHelper.setUsesDefaultTabs(AppSettings.getSettings().getStartPageTabs() == TabsPref.ENABLED);
	}

	@Override
	public final boolean needsWrapper() {
		return true;
	}

	@Override
	public final int measureHeight(int i) {
		return content.startView.toPageY(i);
	}

	@Override
	public final void onSectionScrolled(int i, int i2) {
		scrollAndRefresh(i, i2, true);
	}

	private void scrollAndRefresh(int from, int to, boolean animate) {
		// The second width is passed only when from and to differ; with equal values, as in
		// onStart, it is 0.
		content.startView.applyViewport(0, from, content.getWidth(), 0, to, to != from ? content.getWidth() : 0, animate, false);
	}

	@Override
	public final void draw(Canvas canvas) {
		ContentOverlayView contentOverlayView = content.scrollArea;
		if (contentOverlayView.viewController != null) {
			canvas.save();
			// Shifts the canvas by the controller's scrollY, the same offset ContentOverlayView
			// adds to invalidations.
			canvas.translate(0.0f, (float) contentOverlayView.viewController.scrollY);
			contentOverlayView.viewController.onDraw(canvas);
			canvas.restore();
		}
	}

	@Override
	public final boolean handleListener(BackPressEvent callback) {
		boolean z;
		// No view yet or already destroyed, so nothing is handled.
		if (content == null) {
			z = false;
		} else {
			if (callback != null) {
				setListener(callback);
			} else if (!hasListener()) {
				// With no callback given and none held, the shared EmptyCallback fills the slot.
				setListener(EmptyCallback.instance);
			}
			ShellActivity shellActivity = AppCore.shell;
			boolean z2 = callback != null;
			// The pager shows refreshing only while a real callback is supplied.
			shellActivity.pager.setRefreshing(z2);
			// Handled when no listener is held or the page is attached (StartPageCallbacks.commit
			// sets that flag); otherwise the listener is dropped and false returned.
			if (!hasListener() || attached) {
				z = true;
			} else {
				z = false;
			}
			if (!z) {
				listener = null;
			}
		}
		return z;
	}
}
