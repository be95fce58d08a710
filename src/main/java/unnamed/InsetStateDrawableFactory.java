/*
 * Builds a pressed/normal StateListDrawable for an icon background that is padded on one side.
 * createStateDrawable renders each state through createInsetDrawable. That method insets a layered
 * resource, aligns its third layer toward the chosen side and draws the result into a bitmap of
 * fixed size. The inset passed to the constructor makes each bitmap shorter than the icon size.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

public final class InsetStateDrawableFactory {
   Drawable leftDrawable;
   Drawable rightDrawable;
   private final Context context;
   private final int inset;

   public InsetStateDrawableFactory(Context context, int inset) {
      this.context = context;
      this.inset = inset;
   }

   final Drawable createStateDrawable(boolean rightSide) {
      int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(AdFilter.iconSize);
      // Each bitmap is iconSize wide and iconSize minus inset tall; for example, an icon size of
      // 48 px with an inset of 8 gives a 48×40 bitmap.
      Drawable normal = this.createInsetDrawable(AdFilter.iconBackground, dimensionPixelSize, dimensionPixelSize - this.inset, rightSide);
      Drawable pressed = this.createInsetDrawable(AdFilter.iconBackgroundPressed, dimensionPixelSize, dimensionPixelSize - this.inset, rightSide);
      StateListDrawable stateList = new StateListDrawable();
      // android.R.attr.state_pressed
      stateList.addState(new int[]{16842919}, pressed);
      // The empty state set matches every state, so it must come after the pressed entry, because
      // StateListDrawable uses the first entry that matches.
      stateList.addState(new int[0], normal);
      return stateList;
   }

   private Drawable createInsetDrawable(int resId, int width, int height, boolean rightSide) {
      Resources resources = this.context.getResources();
      LayerDrawable layer = (LayerDrawable)resources.getDrawable(resId);
      int padding = resources.getDimensionPixelSize(AdFilter.iconPadding);
      // Padding goes on the chosen side only: rightSide true gives left and right insets of (0,
      // padding), false gives (padding, 0).
      int leftInset = !rightSide?padding:0;
      int rightInset = !rightSide?0:padding;
      InsetDrawable insetDrawable = new InsetDrawable(layer, leftInset, 0, rightInset, 0);
      ((BitmapDrawable)layer.getDrawable(2)).setGravity((rightSide?5:3) | 112);
      // The inset drawable is drawn once into a new ARGB_8888 bitmap, so the returned
      // BitmapDrawable is a fixed snapshot at these bounds.
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      insetDrawable.setBounds(0, 0, width, height);
      insetDrawable.draw(new Canvas(bitmap));
      return new BitmapDrawable(resources, bitmap);
   }
}
