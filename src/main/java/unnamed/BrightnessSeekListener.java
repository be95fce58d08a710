/*
 * Seek-bar listener that turns the bar's progress into a night-mode brightness between 0.1 and
 * 0.5, saves it to settings and posts a "night_mode_brightness" event only when the value changed;
 * brightnessToProgress maps a stored brightness back to a bar position.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.SeekBar;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	private BrightnessSeekListener() {
	}

	BrightnessSeekListener(byte b) {
		this();
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
		String str = "night_mode_brightness";
		SettingsManager settings = AppSettings.getSettings();
		// Linear map: progress 50 on a bar with max 100 gives 0.1 + 0.4 * 0.5 = 0.3.
		float brightness = 0.1f + (0.4f * (((float) i) / ((float) seekBar.getMax())));
		float previous = settings.getFloat(str);
		SharedPreferences.Editor edit = settings.edit();
		edit.putFloat(str, brightness);
		edit.apply();
		if (brightness != previous) {
			EventBus.post(new Event("night_mode_brightness"));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Inverse of onProgressChanged: brightness 0.3 on a bar with max 100 gives round(0.5 * 100) =
	 * 50.
	 */
	static int brightnessToProgress(SeekBar seekBar, float f) {
		return Math.round(((f - 0.1f) / 0.4f) * ((float) seekBar.getMax()));
	}
}
