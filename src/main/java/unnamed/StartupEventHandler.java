/*
 * Event-bus subscriber tied to a MiniActivity. A ClosePanelEvent navigates in MODE_FULL to
 * "server:setup" as an internal request. A StartupStageEvent shows a HistoryFragment at stage 0,
 * or posts OpenStartPageEvent at stages 1 and 2.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.opera.android.MiniActivity;

public final class StartupEventHandler {
	final MiniActivity activity;

	private StartupEventHandler(MiniActivity miniactivity) {
		activity = miniactivity;
	}

	public StartupEventHandler(MiniActivity miniactivity, byte byte0) {
		this(miniactivity);
	}

	@Subscribe
	public final void onServerSetup(ClosePanelEvent event) {
		activity.navigate(ViewModeConstants.MODE_FULL, "server:setup", AdEventType.INTERNAL);
	}

	@Subscribe
	public final void onStartupStage(StartupStageEvent event) {
		// Any other stage is ignored.
		switch (event.stage) {
			case 0:
				MiniActivity.showFragment((Fragment) new HistoryFragment());
				break;

			case 1:
			case 2:
				EventBus.post(new OpenStartPageEvent());
				break;
		}
	}
}
