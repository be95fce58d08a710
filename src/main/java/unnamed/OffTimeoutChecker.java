/*
 * Runnable that polls on the overlay view while sunset mode and the overlay are both active,
 * removing the overlay when the activity window's visibility is 8 and also switching night mode
 * off after a screen-off longer than 30 seconds.
 */
package unnamed;

import android.view.View;

public final class OffTimeoutChecker implements Runnable {
	final NightModeController controller;
	final long startTime;
	final View view;

	public OffTimeoutChecker(NightModeController nightModeController, long j, View view) {
		controller = nightModeController;
		startTime = j;
		this.view = view;
	}

	@Override
	public final void run() {
		if (controller.sunsetActive && controller.dimmer.isShowing()) {
			if (controller.isScreenOffExpired()) {
				NightModeController.disableNightMode();
				controller.removeOverlay();
			} else if (controller.activity.getWindow().getDecorView().getWindowVisibility() == 8) {
				controller.removeOverlay();
			} else {
				// Polls every 100 ms for the first 2000 ms after startTime, then every 1000 ms;
				// rescheduling stops after a removal or once the outer condition fails.
				this.view.postDelayed(this, System.currentTimeMillis() - startTime < 2000 ? 100 : 1000);
			}
		}
	}
}
