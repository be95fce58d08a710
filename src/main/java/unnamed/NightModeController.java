/*
 * Keeps the screen-dimming overlay in step with the night-mode settings for one activity. apply
 * copies the settings into the shared ScreenDimmer, adds its DimOverlayView through the window
 * manager when missing, and in sunset mode starts an OffTimeoutChecker. ScreenStateReceiver and
 * OffTimeoutChecker share screenOffSince and sunsetActive with it, so the overlay can be dropped
 * after the screen has stayed off for more than 30 seconds.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.WindowManager;

public final class NightModeController {
	public final ScreenDimmer dimmer = new ScreenDimmer();
	public final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this, (byte) 0);
	public final Activity activity;
	/**
	 * Sunset setting as of the last apply; OffTimeoutChecker stops polling once it is false.
	 */
	public boolean sunsetActive;
	/**
	 * Time the screen went off in milliseconds, or 0 while it is on or not yet reported.
	 */
	public long screenOffSince;

	public NightModeController(Activity activity) {
		this.activity = activity;
	}

	public final void apply() {
		if (AppSettings.getSettings().getBoolean("night_mode")) {
			SettingsManager settings = AppSettings.getSettings();
			ScreenDimmer screenDimmer = dimmer;
			float f = settings.getFloat("night_mode_brightness");
			// Each setting is copied only when it differs, and refreshOverlay does nothing while
			// no overlay exists, so on the first apply the values are just stored and
			// createLayoutParams reads them when the view is added.
			if (screenDimmer.brightness != f) {
				screenDimmer.brightness = f;
				screenDimmer.refreshOverlay();
			}
			screenDimmer = dimmer;
			boolean sunset = settings.getBoolean("night_mode_sunset");
			if (screenDimmer.sunset != sunset) {
				screenDimmer.sunset = sunset;
				screenDimmer.refreshOverlay();
			}
			screenDimmer = dimmer;
			Context applicationContext = activity.getApplicationContext();
			boolean added = screenDimmer.overlay == null;
			if (screenDimmer.overlay == null) {
				screenDimmer.windowManager = (WindowManager) applicationContext.getSystemService("window");
				screenDimmer.overlay = new DimOverlayView(screenDimmer, applicationContext);
				screenDimmer.windowManager.addView(screenDimmer.overlay, screenDimmer.createLayoutParams());
			}
			// In sunset mode a checker watches, while the overlay shows, for the screen staying off
			// too long.
			if (sunset && (added || !sunsetActive)) {
				screenDimmer.overlay.post(new OffTimeoutChecker(this, System.currentTimeMillis(), screenDimmer.overlay));
			}
			sunsetActive = sunset;
			return;
		}
		removeOverlay();
	}

	public final void removeOverlay() {
		ScreenDimmer screenDimmer = dimmer;
		if (screenDimmer.overlay != null) {
			screenDimmer.windowManager.removeView(screenDimmer.overlay);
			screenDimmer.overlay = null;
		}
	}

	/**
	 * True only when a screen-off time is recorded and more than 30000 ms have passed: off at 1000
	 * and now 32000 gives 32000 > 31000, so true.
	 */
	public final boolean isScreenOffExpired() {
		return (this.screenOffSince == 0 || System.currentTimeMillis() <= this.screenOffSince + 30000) ? false : true;
	}

	public static void disableNightMode() {
		SettingsManager settings = AppSettings.getSettings();
		// Writes only when night mode is on, so an already-off setting is not written again.
		if (settings.getBoolean("night_mode")) {
			settings.putBoolean("night_mode", false);
		}
	}
}
