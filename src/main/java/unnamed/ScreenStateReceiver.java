/*
 * Broadcast receiver that records in the controller when the screen turned off and clears that
 * time when it turns back on, which is what NightModeController.isScreenOffExpired reads.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
	final NightModeController controller;

	private ScreenStateReceiver(NightModeController nightModeController) {
		super();
		controller = nightModeController;
	}

	ScreenStateReceiver(NightModeController nightModeController, byte b) {
		this(nightModeController);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts are ignored while the activity's window visibility is 8, leaving
		// screenOffSince as it was.
		if (!(controller.activity.getWindow().getDecorView().getWindowVisibility() == 8)) {
			if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
				controller.screenOffSince = System.currentTimeMillis();
			} else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
				// Zero marks the screen as on, so isScreenOffExpired returns false.
				controller.screenOffSince = 0;
			}
		}
	}
}
