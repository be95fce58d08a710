/*
 * Full-screen view that paints one translucent rectangle whose opacity and colour come from its
 * ScreenDimmer: plain black normally, a red-orange tint in sunset mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

final class DimOverlayView extends View {
	final ScreenDimmer dimmer;
	private final Paint paint = new Paint();

	public DimOverlayView(ScreenDimmer screenDimmer, Context context) {
		super(context);
		dimmer = screenDimmer;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		int argb;
		Paint paint = this.paint;
		ScreenDimmer dimmer = this.dimmer;
		float f = dimmer.sunset ? 0.7f : 0.5f;
		// Opacity falls linearly to zero at the threshold (0.5, or 0.7 in sunset): brightness 0.25
		// without sunset gives 1 - 0.25 / 0.5 = 0.5.
		int alpha = ActivityHelper.toAlpha(dimmer.brightness < f ? 1.0f - ((1.0f / f) * dimmer.brightness) : 0.0f);
		if (dimmer.sunset) {
			// Tint strength is brightness doubled and capped at 1, so 0.25 gives red 127 and green
			// 61.
			f = dimmer.brightness < 0.5f ? dimmer.brightness * 2.0f : 1.0f;
			argb = Color.argb(alpha, (int) (255.0f * f), (int) (f * 123.0f), 0);
		} else {
			argb = Color.argb(alpha, 0, 0, 0);
		}
		paint.setColor(argb);
		canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
	}
}
