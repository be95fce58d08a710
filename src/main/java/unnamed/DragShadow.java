/*
 * Renders a view into an ARGB bitmap of the same size to serve as a drag shadow, and keeps the
 * touch offset within it. applyEffect replaces the paint with a half-transparent one, tinted
 * according to the drag result mode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

public final class DragShadow
{
	public Paint paint;
	final View view;
	final Point position;
	public final Bitmap bitmap;

	/**
	 * The view must already be laid out, because createBitmap rejects a width or height of zero.
	 */
	public DragShadow(View view, Point offset)
	{
		super();
		this.view = view;
		position = offset;
		bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		applyEffect(DragResult.NONE);
		this.view.draw(new Canvas(bitmap));
	}

	public final void measure(Point bitmapSize, Point touchPosition)
	{
		bitmapSize.x = view.getWidth();
		bitmapSize.y = view.getHeight();
		touchPosition.x = position.x;
		touchPosition.y = position.y;
	}

	public final void applyEffect(int mode)
	{
		paint = new Paint();
		// Alpha 128 draws the shadow at about half opacity.
		paint.setAlpha(128);
		// Modes are 1-based, so mode must be at least 1. TRASH_CAN selects case 1 and PEN case 2;
		// a mode with no entry in effectOrdinals reads 0 and gets no filter.
		switch (EffectModeMap.effectOrdinals[mode - 1])
		{
			case 1:
				paint.setColorFilter(new LightingColorFilter(0xFF00FFFF, 0xFF0000));
				break;
			case 2:
				paint.setColorFilter(new PorterDuffColorFilter(0x99009AC7, PorterDuff.Mode.MULTIPLY));
				break;
		}
	}
}
