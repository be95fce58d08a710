/*
 * Measures text views inside a CompressionLayout to work out widths. computeOffset gives the width
 * the left container has beyond one of its children. measureTextWidth returns the widest line of
 * the percent text plus padding, or -1 when the text does not fit. layoutText sets the layout's
 * container width and, when the arrow text fits, its text width. Each method reaches the layout's
 * views and sizes through CompressionLayout's static accessors, and the line limit used for
 * fitting is the value returned by getAnimDuration.
 */
package unnamed;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.CompressionLayout;

public final class CompressionTextMeasurer {
    public int minWidth;
    public final CompressionLayout compressionLayout;
    public int extraWidth;

    private CompressionTextMeasurer(CompressionLayout layout) {
        this.compressionLayout = layout;
    }

    public CompressionTextMeasurer(CompressionLayout layout, byte marker) {
        this(layout);
    }

    /**
     * Returns 0 when the left container has no child with id at; a 300-pixel container with a
     * 120-pixel child gives 180.
     */
    public final int computeOffset() {
        View leftChild = CompressionLayout.getLeftContainer(this.compressionLayout).findViewById(ViewIds.at);
        return leftChild != null ? CompressionLayout.getLeftContainer(this.compressionLayout).getMeasuredWidth() - leftChild.getMeasuredWidth() : 0;
    }

    public final int measureTextWidth(int availableWidth, int padding) {
        // The text is measured against availableWidth minus padding, and the padding is added back
        // to the result below.
        CompressionLayout.measureAtMost(CompressionLayout.getPercentText(this.compressionLayout), availableWidth - padding);
        Layout layout = CompressionLayout.getPercentText(this.compressionLayout).getLayout();
        int maxWidth;
        // A layout built for older text, or one with more lines than allowed, makes the result -1.
        if (!fitsLines(CompressionLayout.getPercentText(this.compressionLayout), CompressionLayout.getAnimDuration(this.compressionLayout))) {
            maxWidth = -1;
        } else {
            int maxLineWidth = Integer.MIN_VALUE;

            for (int i = 0; i < layout.getLineCount(); i++) {
                // Each line width is rounded up, so 99.2 becomes 100, and with padding 8 the
                // result is 108 if that line is the widest.
                int ceilWidth = (int) Math.ceil(layout.getLineWidth(i));
                if (ceilWidth > maxLineWidth) {
                    maxLineWidth = ceilWidth;
                }
            }

            maxWidth = maxLineWidth + padding;
        }

        return maxWidth;
    }

    public final void layoutText(int availableWidth) {
        TextView arrowView = (TextView) CompressionLayout.getLeftContainer(this.compressionLayout).findViewById(ViewIds.av);
        // The gap is subtracted first, but this width is stored only when the arrow view fits; the
        // container width below is set either way.
        int textWidth = availableWidth - CompressionLayout.getGap(this.compressionLayout);
        CompressionLayout.measureAtMost(arrowView, availableWidth);
        if (fitsLines(arrowView, CompressionLayout.getAnimDuration(this.compressionLayout))) {
            CompressionLayout.setTextWidth(this.compressionLayout, textWidth);
        }

        CompressionLayout.setContainerWidth(this.compressionLayout, availableWidth);
    }

    /**
     * True only when the view's Layout still holds the very same text object as the view and has
     * at most maxLines lines.
     */
    private static boolean fitsLines(TextView view, int maxLines) {
        Layout layout = view.getLayout();
        return layout.getText() == view.getText() && layout.getLineCount() <= maxLines;
    }
}
