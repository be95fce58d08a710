/*
 * Tests whether a touch lands on one of a TextView's compound drawables and remembers which
 * drawable and side were hit. hitTest rebuilds the drawable's position inside the view from the
 * view's padding, compound padding, scroll and size. It then widens that area by the compound
 * drawable padding and records the outcome in drawable and gravity. hasDrawable reports whether
 * the latest test hit. The scratch Rect and Point are static, so every instance shares them, and
 * each call resets them before use.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

public final class DrawableTouchHelper {
    /**
     * Scratch values overwritten on every hitTest call.
     */
    private static Rect tmpBounds = new Rect();
    private static Point tmpOffset = new Point();
    public ViewHolderPair pair;
    public Drawable drawable;
    public int gravity;
    final TextView textView;

    private DrawableTouchHelper(TextView textView) {
        this.textView = textView;
    }

    public static DrawableTouchHelper create(TextView view) {
        return new DrawableTouchHelper(view);
    }

    final boolean hasDrawable() {
        // Both are set together on a hit and cleared together on a miss, so this reports the
        // latest hitTest.
        return this.drawable != null && this.gravity != 0;
    }

    /**
     * side must be a DrawablePosition constant. Any other value leaves the offset at 0,0, and the raw
     * bounds are tested.
     */
    final boolean hitTest(MotionEvent event, Drawable candidate, int side) {
        // Touch coordinates relative to the view, truncated to int.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        int drawablePadding = this.textView.getCompoundDrawablePadding();
        tmpBounds.set(candidate.getBounds());
        tmpOffset.x = 0;
        tmpOffset.y = 0;
        int compoundPaddingLeft = this.textView.getCompoundPaddingLeft();
        int compoundPaddingTop = this.textView.getCompoundPaddingTop();
        int compoundPaddingRight = this.textView.getCompoundPaddingRight();
        int compoundPaddingBottom = this.textView.getCompoundPaddingBottom();
        int scrollX = this.textView.getScrollX();
        int scrollY = this.textView.getScrollY();
        int right = this.textView.getRight();
        int left = this.textView.getLeft();
        int bottom = this.textView.getBottom();
        int top = this.textView.getTop();
        // Size of the area inside the compound padding, used to center side drawables across the
        // other axis.
        int contentHeight = bottom - top - compoundPaddingBottom - compoundPaddingTop;
        int contentWidth = right - left - compoundPaddingRight - compoundPaddingLeft;
        switch(side) {
            case DrawablePosition.LEFT:
                // Left drawable: at the left padding and centered vertically; content height 100
                // and drawable height 40 give y = compoundPaddingTop + 30 plus scrollY.
                tmpOffset.x = scrollX + this.textView.getPaddingLeft();
                tmpOffset.y = scrollY + compoundPaddingTop + (contentHeight - tmpBounds.height()) / 2;
                break;
            case DrawablePosition.TOP:
                tmpOffset.x = scrollX + compoundPaddingLeft + (contentWidth - tmpBounds.width()) / 2;
                tmpOffset.y = scrollY + this.textView.getPaddingTop();
                break;
            case DrawablePosition.RIGHT:
                // Right drawable: its right edge sits against the right padding, using right -
                // left as the view width.
                tmpOffset.x = scrollX + right - left - this.textView.getPaddingRight() - tmpBounds.width();
                tmpOffset.y = scrollY + compoundPaddingTop + (contentHeight - tmpBounds.height()) / 2;
                break;
            case DrawablePosition.BOTTOM:
                tmpOffset.x = scrollX + compoundPaddingLeft + (contentWidth - tmpBounds.width()) / 2;
                // Bottom drawable: its bottom edge sits against the bottom padding, centered
                // horizontally.
                tmpOffset.y = scrollY + bottom - top - this.textView.getPaddingBottom() - tmpBounds.height();
        }

        Point offset = tmpOffset;
        // Moves the drawable's own bounds to the position computed for its side.
        tmpBounds.offset(offset.x, offset.y);
        // A negative inset grows each edge by the drawable padding: bounds 0..40 with padding 8
        // become -8..48, so near misses still count.
        tmpBounds.inset(-drawablePadding, -drawablePadding);
        boolean hit;
        if (tmpBounds.contains(touchX, touchY)) {
            this.drawable = candidate;
            this.gravity = side;
            hit = true;
        } else {
            // A miss clears any earlier hit.
            this.drawable = null;
            this.gravity = 0;
            hit = false;
        }

        return hit;
    }
}
