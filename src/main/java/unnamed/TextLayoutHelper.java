/*
 * Text measurement built on Android StaticLayout. The TextPaint's font, size, colour and line
 * spacing are set through setFont, setColor and setLineSpacing and saved or restored as a stack of
 * PaintState copies. Text is first normalised by buildSpannable. It is then laid out freely by
 * createLayout, or under a height limit by createLimitedLayout, which trims and ellipsizes until
 * the layout fits. measureTextHeight picks the path from its width and limit arguments, and the
 * width helpers scale proportionally through scaleValue. The draw methods have empty bodies and
 * getBitmap returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

class TextLayoutHelper {
   protected final Context context;
   protected TextPaint paint;
   protected Drawable icon;
   /**
    * save pushes a copy of the paint and spacing onto this stack, and restore pops the latest.
    */
   private final List stateStack;
   private final DisplayMetrics metrics;
   /**
    * Extra space between lines on top of the font's own spacing, passed to StaticLayout as
    * spacingAdd.
    */
   private float lineSpacing;
   private final int width;

   TextLayoutHelper(Context ctx, DisplayMetrics metrics, int width) {
      this.context = ctx;
      this.paint = new TextPaint();
      this.paint.setAntiAlias(true);
      this.paint.setFilterBitmap(true);
      this.stateStack = new ArrayList();
      this.metrics = metrics;
      this.width = width;
   }

   // Drops leading blank paragraphs, turns paragraph breaks into single line breaks
   // and indents the text that follows the first paragraph.
   private SpannableStringBuilder buildSpannable(String text) {
      // "\n\n\n\nHi" has two leading pairs, so offset ends at 4 and the text becomes "Hi".
      // "\n\n\nHi" stops at offset 2 and leaves "\nHi".
      if(text.startsWith("\n\n")) {
         int offset;
         for(offset = 2; text.startsWith("\n\n", offset); offset += 2) {
         }

         text = text.substring(offset);
      }

      // end is found before the replacement. Every earlier character survives it, so end + 1 in
      // the new text falls just after the first single newline. "A\n\nB\n\nC" gives end 1 and text
      // "A\nB\nC", and the indent span covers "B\nC". With no break, end is -1 and no span is set.
      int end = text.indexOf("\n\n");
      SpannableStringBuilder ssb;
      if(end > 0) {
         ssb = new SpannableStringBuilder(text.replaceAll("\n\n", "\n"));
         // The first argument indents only the first line of each covered paragraph by one text
         // size; the rest get 0.
         LeadingMarginSpan lms = new LeadingMarginSpan.Standard(Math.round(this.getTextSize()), 0);
         ssb.setSpan(lms, end + 1, ssb.length(), 33);
      } else {
         ssb = new SpannableStringBuilder(text);
      }

      return ssb;
   }

   /**
    * Returns scaleValue when master equals scaleMaster, and otherwise scales proportionally.
    * master 50, scaleMaster 100 and scaleValue 30 give 15. A zero or negative scaleMaster or
    * scaleValue yields 0, which also keeps the division from running with a zero divisor.
    */
   protected static float scaleValue(float master, float scaleMaster, float scaleValue) {
      float result;
      if(!(scaleMaster <= 0.0F) && !(scaleValue <= 0.0F)) {
         result = scaleMaster == master?scaleValue:master / scaleMaster * scaleValue;
      } else {
         result = 0.0F;
      }

      return result;
   }

   @RetainedAnnotation
   void drawBox(float x, float y, float width, float height) {}

   @RetainedAnnotation
   void drawLine(float x1, float y1, float x2, float y2, float linewidth) {}

   @RetainedAnnotation
   void drawRule(float xmin, float xmax, float y, float margin, float linewidth) {}

   @RetainedAnnotation
   Bitmap getBitmap() {
      return null;
   }

   @RetainedAnnotation
   float getIconHeight(float media, float layoutmin, float layoutmax, float value) {
      // The icon is loaded once and cached. Only its intrinsic height is returned, whatever the
      // arguments.
      if(this.icon == null) {
         this.icon = IconDrawables.loadDrawable(this.context, LayoutIds.inlineIcon);
      }

      return (float)this.icon.getIntrinsicHeight();
   }

   @RetainedAnnotation
   float getPixelsPerInch() {
      // Android density is relative to 160 dpi, so density 2.0 gives 320 pixels per inch.
      return this.metrics.density * 160.0F;
   }

   protected final Layout createLayout(String text, Layout.Alignment alignment, float width) {
      SpannableStringBuilder ssb = this.buildSpannable(text);
      return this.createStaticLayout(ssb, alignment, width);
   }

   // Lays the text out within the given height, shortening it with an ellipsis when it does not fit.
   protected final Layout createLimitedLayout(String text, Layout.Alignment alignment, float width, float height) {
      // Font spacing 20, lineSpacing 0 and height 50 allow ceil(2.5) + 1 = 4 lines.
      float lineHeight = this.paint.getFontSpacing() + this.lineSpacing;
      int maxLineCount = (int)Math.ceil(height / lineHeight) + 1;
      int maxParagraphCount = 0;

      int paraCount;
      // Each paragraph break adds at least one line, so the text is cut at the break that brings
      // the count to maxLineCount. With 4 lines allowed, it is cut at the fourth break, keeping
      // four paragraphs.
      for(paraCount = text.indexOf("\n\n"); paraCount >= 0; paraCount = text.indexOf("\n\n", paraCount + 2)) {
         if(++maxParagraphCount >= maxLineCount) {
            text = text.substring(0, paraCount);
            break;
         }
      }

      // Character cap from the width of "l": width 200 with "l" 5 wide gives 40 per line, so 160
      // characters for 4 lines.
      int avgChars = (int)Math.ceil(width / this.paint.measureText("l"));
      int maxLen = avgChars * maxLineCount;
      paraCount = text.length();
      if(paraCount > maxLen) {
         text = text.substring(0, maxLen);
      }

      SpannableStringBuilder ssb = this.buildSpannable(text);
      Layout layout = this.createStaticLayout(ssb, alignment, width);
      // Trimming runs only when there is more than one line and the bottom exceeds height, so a
      // single line is kept even if taller.
      if(layout.getLineCount() > 1 && layout.getLineTop(layout.getLineCount()) > height) {
         // The cut starts at the end of the line before the one at the height limit, clamped to
         // the last character.
         int lastVisibleLine = Math.max(0, layout.getLineForVertical((int)height) - 1);
         paraCount = Math.min(ssb.length() - 1, layout.getLineEnd(lastVisibleLine));

         // Each pass ellipsizes at the cut, rebuilds the layout and stops once it fits; otherwise
         // the cut moves back one character. When the cut reaches 0, the text is cleared and an
         // empty layout is returned.
         while(true) {
            String limitedText = DiscoverSdk.ellipsize(ssb.toString(), paraCount);
            // Deleting the tail of ssb keeps the spans on the kept prefix. A returned ellipsis is
            // re-added as one character after the matching prefix.
            if(limitedText.endsWith("\u2026")) {
               ssb.delete(limitedText.length() - 1, ssb.length());
               ssb.append("\u2026");
            } else {
               ssb.delete(limitedText.length(), ssb.length());
            }

            layout = this.createStaticLayout(ssb, alignment, width);
            if(layout.getLineCount() <= 1 || layout.getLineTop(layout.getLineCount()) <= height) {
               break;
            }

            paraCount = Math.min(paraCount - 1, ssb.length() - 1);
            if(paraCount <= 0) {
               ssb.clear();
               layout = this.createStaticLayout(ssb, alignment, width);
               break;
            }
         }
      }

      return layout;
   }

   private Layout createStaticLayout(Spanned text, Layout.Alignment alignment, float width) {
      // Line-spacing multiplier 1.0 plus lineSpacing added per line. includepad false leaves font
      // padding out of the height, and the width is rounded up to whole pixels.
      return new StaticLayout(text, this.paint, (int)Math.ceil((double)width), alignment, 1.0F, this.lineSpacing, false);
   }

   @RetainedAnnotation
   float getTextSize() {
      return this.paint.getTextSize();
   }

   @RetainedAnnotation
   float getWidth() {
      return (float)this.width;
   }

   @RetainedAnnotation
   float measureHeight(String text, Layout.Alignment alignment, float xmin, float xmax, float width, float height) {
      // Width is narrowed by xmin and height by xmax, each clamped at 0.
      return this.measureTextHeight(text, alignment, Math.max(0.0F, width - xmin), Math.max(0.0F, height - xmax));
   }

   @RetainedAnnotation
   float measureTextHeight(String text, Layout.Alignment alignment, float width, float limit) {
      Layout layout;
      // A negative limit means no height cap. If width is also negative, the one-line desired
      // width is returned instead of a height. The capped path clamps width at 0.
      if(limit < 0.0F) {
         if(width < 0.0F) {
            return StaticLayout.getDesiredWidth(this.buildSpannable(text), this.paint);
         }

         layout = this.createLayout(text, alignment, width);
      } else {
         layout = this.createLimitedLayout(text, alignment, Math.max(0.0F, width), limit);
      }

      // The top of the line after the last one is the total text height.
      return layout.getLineTop(layout.getLineCount());
   }

   @RetainedAnnotation
   float measureWidth(String aspectY, float xmin, float xmax, float width, float height, float footer) {
      // Only width, xmin, height and footer are used. Width 120, xmin 20, height 50 and footer 100
      // give scaleValue(100, 50, 100) = 200.
      return scaleValue(Math.max(0.0F, width - xmin), height, footer);
   }

   @RetainedAnnotation
   float measureWidthWithBounds(String aspectY, float xmin, float xmax, float width, float height, float footer, float header, float baseline) {
      // Same as measureWidth but scaled by header and baseline.
      return scaleValue(Math.max(0.0F, width - xmin), header, baseline);
   }

   @RetainedAnnotation
   void restore() {
      // restore on an empty stack is ignored, so unmatched calls leave the paint as it is.
      if(!this.stateStack.isEmpty()) {
         PaintState state = (PaintState)this.stateStack.remove(this.stateStack.size() - 1);
         this.paint = state.paint;
         this.lineSpacing = state.spacing;
      }

   }

   @RetainedAnnotation
   void save() {
      PaintState state = new PaintState((byte) 0);
      // A copy is stored, so later setFont or setColor calls on the live paint leave the saved
      // state intact.
      state.paint = new TextPaint(this.paint);
      state.spacing = this.lineSpacing;
      this.stateStack.add(state);
   }

   @RetainedAnnotation
   void setColor(int color) {
      this.paint.setColor(color);
   }

   @RetainedAnnotation
   void setFont(String family, float size, int weight, int flags) {
      int style;
      // Typeface styles are 0 normal, 1 bold, 2 italic and 3 bold italic. A weight of 700 or more
      // counts as bold, and flag bit 1 as italic.
      if(weight < 700) {
         style = (flags & 1) != 0 ? 2 : 0;
      } else {
         style = (flags & 1) != 0 ? 3 : 1;
      }

      Typeface typeface = null;
      String[] families = family.split(",");

      // Takes the first listed family that Android provides by name at this API level: condensed
      // and light need API 16, thin API 17. If none match, the first listed name is used anyway.
      // Names are not trimmed, so "serif, monospace" matches only "serif".
      for(int i = 0; i < families.length; ++i) {
         if(Build.VERSION.SDK_INT >= 16 && (families[i].compareToIgnoreCase("sans-serif-condensed") == 0 || families[i].compareToIgnoreCase("sans-serif-light") == 0)) {
            typeface = Typeface.create(families[i], style);
         } else if(Build.VERSION.SDK_INT >= 17 && families[i].compareToIgnoreCase("sans-serif-thin") == 0) {
            typeface = Typeface.create(families[i], style);
         } else if(families[i].compareToIgnoreCase("sans-serif") == 0 || families[i].compareToIgnoreCase("monospace") == 0 || families[i].compareToIgnoreCase("serif") == 0) {
            typeface = Typeface.create(families[i], style);
         }

         if(typeface != null) {
            break;
         }
      }

      if(typeface == null) {
         typeface = Typeface.create(families[0], style);
      }

      this.paint.setTypeface(typeface);
      this.paint.setTextSize(size);
   }

   @RetainedAnnotation
   void setLineSpacing(float value) {
      // Converts a total line height into extra spacing: value 24 with font spacing 20 stores 4.
      // The result therefore depends on the font set before this call.
      this.lineSpacing = value - this.paint.getFontSpacing();
   }
}
