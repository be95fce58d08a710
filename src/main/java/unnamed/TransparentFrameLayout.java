/*
 * Lets touches on fully transparent parts of its rendered content bypass its children by rendering
 * the layout into an offscreen bitmap and testing the alpha of the touched pixel. The bitmap is
 * redrawn at most every 500 ms and is recreated only when the size changes, so a hit test may use
 * a snapshot up to half a second old. When gesture handling is off, intercepted events are
 * consumed without further action.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Date;

final class TransparentFrameLayout extends FrameLayout {
	Bitmap buffer;
	Canvas bufferCanvas;
	long lastDrawTime = 0;
	boolean checkTransparency = false;
	boolean isGestureEnabled = false;

	public TransparentFrameLayout(Context context, boolean isTransparent,
			boolean isGestureEnabled) {
		super(context);
		this.checkTransparency = isTransparent;
		this.isGestureEnabled = isGestureEnabled;

	}

	/*
	 * Returns true when the touch lands on a fully transparent pixel of the
	 * rendered content.
	 */
	private boolean isTouchTransparent(MotionEvent event) {
		boolean isMotionEventOnTransparent = false;
		// Extra safe handling to ensure we don't crash application
		try {
			if (checkTransparency) {
				// Draw only every 500 ms
				long time = new Date().getTime();
				// A zero width or height would make createBitmap fail, so no snapshot is taken
				// until the layout has a size.
				if (time - lastDrawTime > 500 && this.getWidth() > 0
						&& this.getHeight() > 0) {
					// Check if the draw dimensions are changed dynamically
					if (buffer == null
							|| (buffer.getWidth() != this.getWidth() || buffer
									.getHeight() != this.getHeight())) {
						if (buffer != null)
							buffer.recycle();
						buffer = Bitmap.createBitmap(this.getWidth(),
								this.getHeight(), Bitmap.Config.ARGB_8888);
						bufferCanvas = new Canvas(buffer);
					}
					// Clearing first stops pixels from the previous snapshot from showing where
					// the content is now transparent.
					bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
					draw(bufferCanvas);
					lastDrawTime = time;
				}
				if (buffer != null && !buffer.isRecycled()) {
					// The point must lie inside the bitmap, so with a width of 320 an x of 320 is
					// rejected before getPixel can throw.
					if (event != null && event.getX() >= 0
							&& event.getX() < buffer.getWidth()
							&& event.getY() >= 0
							&& event.getY() < buffer.getHeight()) {
						if (Color
								.alpha(buffer.getPixel((int) event.getX(),
										(int) event.getY())) <= 0) {
							isMotionEventOnTransparent = true;
						}
					}
				}

			}
		} catch (Exception ex) {
			Log.e("AdMarvel hover extenstion ",
					"Error while checking event target transparency ", ex);
		}
		return isMotionEventOnTransparent;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isTouchTransparent(event)) {
			return true;
		}

		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isGestureEnabled) {
			return super.onTouchEvent(event);
		} else {
			return true;
		}

	}

};
