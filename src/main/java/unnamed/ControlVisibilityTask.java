/*
 * Shows or hides the AdView's internal web view according to an action string of "show" or "hide".
 * The web view is found by the container's tag prefix plus "INTERNAL", and the container is held
 * weakly.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

final class ControlVisibilityTask implements Runnable {
	private String action = null;
	private final WeakReference containerRef;

	public ControlVisibilityTask(String action_, AdView container_) {
		action = action_;
		containerRef = new WeakReference(container_);
	}

	@Override
	public final void run() {
		AdView container = (AdView) containerRef.get();
		if (container != null) {
			AdWebView webView = (AdWebView) container.findViewWithTag(container.tagPrefix + "INTERNAL");
			if (webView != null) {
				int visibility = webView.getVisibility();
				// Visibility is only written when it would change; any other action string leaves
				// the view as it is, and "hide" uses INVISIBLE so the view keeps its layout space.
				if (action.equals("show") && visibility != View.VISIBLE) {
					webView.setVisibility(View.VISIBLE);
				}
				if (action.equals("hide") && visibility == View.VISIBLE) {
					webView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
}
