/*
 * Holds the dimming state (brightness and sunset flag) together with the overlay view and its
 * window manager, and builds the window layout parameters that also set the window's screen
 * brightness.
 */
package unnamed;

import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public final class ScreenDimmer {
	WindowManager windowManager;
	DimOverlayView overlay;
	float brightness = 0.75f;
	boolean sunset = false;

	/**
	 * Roughly 0.05 + 0.08 * f: 0.3 gives 0.074 and 0.5 gives 0.09.
	 */
	private static float toScreenBrightness(float f) {
		return 0.05f + 2.0f * f * 0.040000003f;
	}

	public final boolean isShowing() {
		return overlay != null;
	}

	/**
	 * Redraws and reapplies the layout params so a brightness or sunset change takes effect; has
	 * no effect while overlay is null.
	 */
	final void refreshOverlay() {
		if (overlay != null) {
			overlay.invalidate();
			windowManager.updateViewLayout(overlay, createLayoutParams());
		}
	}

	final LayoutParams createLayoutParams() {
		//WindowManager.LayoutParams: FLAG_NOT_FOCUSABLE=8 | FLAG_NOT_TOUCHABLE=16 | FLAG_LAYOUT_IN_SCREEN=256 | FLAG_LAYOUT_NO_LIMITS=512
		LayoutParams layoutParams = new LayoutParams(2006, 8 | 16 | 256 | 512);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.format = -3;
		// Below 0.5 the value stays near the dim end; from 0.5 to 1 it rises linearly from 0.09 to
		// 1.0, so the default 0.75 gives 0.09 + 0.5 * 0.91 = 0.545.
		layoutParams.screenBrightness = brightness < 0.5f ? toScreenBrightness(brightness) : 2.0f * ((brightness - 0.5f) * (1.0f - toScreenBrightness(0.5f))) + toScreenBrightness(0.5f);
		return layoutParams;
	}
}
