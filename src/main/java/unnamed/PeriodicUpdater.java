/*
 * Base class for work that ticks once a second on a Handler until isRunning turns false or stop
 * removes the pending tick.
 */
package unnamed;

import android.os.Handler;

public abstract class PeriodicUpdater {

	/**
	 * Bound to the looper of the thread that constructs the updater, so ticks run on that thread.
	 */
	final Handler handler = new Handler();
	private final Runnable tickRunnable = new TickRunnable(this);

	public void start(int duration) {
		// The first tick runs at once, on the caller's thread. Duration is not used here.
		tickRunnable.run();
	}

	public void stop() {
		handler.removeCallbacks(tickRunnable);
	}

	public abstract boolean isRunning();

	public abstract void onTick(int seconds);

}
