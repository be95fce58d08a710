/*
 * Reapplies an AdView's stored backgroundColor to the view when run, holding the view weakly so a
 * queued task does nothing once the view is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class BackgroundColorTask implements Runnable {
	private final WeakReference containerRef;

	public BackgroundColorTask(AdView adView_) {
		containerRef = new WeakReference(adView_);
	}

	@Override
	public final void run() {
		AdView container = (AdView) containerRef.get();
		if (container != null) {
			container.setBackgroundColor(container.backgroundColor);
		}
	}
}
