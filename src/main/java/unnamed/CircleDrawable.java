/*
 * Paints a white anti-aliased disc with an icon over it, both at the icon's intrinsic size, which
 * is also the size this drawable reports. Bounds are set once in the constructor, and a color
 * filter reaches only the icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws non-scaled drawable inside a circle.
 */
final class CircleDrawable extends Drawable {

  final Paint circlePaint;

  final Drawable icon;

  public CircleDrawable(Context context) {
    circlePaint = new Paint();
    // mutate keeps the color filter set later from tinting other users of this icon resource.
    icon = IconDrawables.loadDrawable(context, AppResources.sync_account_icon).mutate();
    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    circlePaint.setAntiAlias(true);
    setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
  }

  @Override
  public final void setAlpha(int alpha) {}

  @Override
  public final void draw(Canvas canvas) {
    circlePaint.setColor(Color.WHITE);
    int intrinsicWidth = getIntrinsicWidth();
    float radius = intrinsicWidth / 2F;
    // The radius is one pixel short of half the width so the anti-aliased edge stays inside the
    // bounds; a 48-pixel icon gives center (24, 24) and radius 23.
    canvas.drawCircle(radius, radius, radius - 1F, circlePaint);
    icon.draw(canvas);
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    icon.setColorFilter(colorFilter);
  }

  @Override
  public final int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public final int getIntrinsicWidth() {
    return icon.getIntrinsicWidth();
  }

  @Override
  public final int getIntrinsicHeight() {
    return icon.getIntrinsicHeight();
  }
}
