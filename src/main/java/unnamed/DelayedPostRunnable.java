/*
 * ItemModel.postDelayed posts this once: it updates the owner's visibility, then runs the wrapped
 * runnable 150 ms later on the same handler.
 */
package unnamed;

import android.os.Handler;

final class DelayedPostRunnable implements Runnable {
	final ItemModel owner;
	final Handler handler;
	final Runnable runnable;

	DelayedPostRunnable(ItemModel owner, Handler handler,
			Runnable runnable) {
		this.owner = owner;
		this.handler = handler;
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		owner.updateVisibility();
		handler.postDelayed(runnable, 150L);
	}
}
