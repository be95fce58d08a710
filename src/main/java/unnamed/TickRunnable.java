/*
 * One tick of a PeriodicUpdater: while its owner is running, it passes the browser's current
 * progress to onTick and posts itself again one second later.
 */
package unnamed;

final class TickRunnable implements Runnable {

	final PeriodicUpdater owner;

	TickRunnable(PeriodicUpdater owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.isRunning()) {
			owner.onTick(BrowserViewController.getCurrentProgress());
			// Rescheduling stops once isRunning is false or when stop removes this runnable.
			owner.handler.postDelayed(this, 1000L);
		}
	}

}
