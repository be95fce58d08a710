package unnamed;

import android.text.TextPaint;

/**
 * One entry of TextLayoutHelper's save/restore stack: a paint copy and its line spacing.
 */
final class PaintState {
   public TextPaint paint;
   public float spacing;

   private PaintState() {}

   // Entry point used by the enclosing code in place of the private constructor.
   PaintState(byte b) {
      this();
   }
}
