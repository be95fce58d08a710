/*
 * Adds top padding to text views so that their glyph height reaches a target height.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

final class TextPaddingAdjuster implements ViewVisitor
{
    final ToolbarItemBase owner;
    final int targetHeight;
    
    TextPaddingAdjuster(final ToolbarItemBase owner, final int targetHeight) {
        this.owner = owner;
        this.targetHeight = targetHeight;
    }
    
    @Override
    public final void visit(final Object o) {
        final TextView textView = (TextView)o;
        final Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        // Example: target 20 with ascent -15 and descent 4 gives 20 - (15 - 4) = 9 pixels of top
        // padding.
        final float padding = this.targetHeight - (int)(-fontMetrics.ascent - fontMetrics.descent);
        if (padding > 0.0f) {
            // Bottom padding is set to 0; a view already at or above the target is left unchanged.
            textView.setPadding(textView.getPaddingLeft(), (int)padding, textView.getPaddingRight(), 0);
        }
    }
}
