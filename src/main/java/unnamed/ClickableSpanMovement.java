/*
 * Handles touches on a TextView so that TintedClickableSpan links show a pressed state and fire on
 * release. onTouchEvent maps each touch to a character offset and finds the span there.
 * setPressedSpan moves the pressed flag from the old span to the new one, so at most one span is
 * flagged pressed at a time.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ClickableSpanMovement extends LinkMovementMethod {

    /**
     * The span currently flagged pressed, or null. Only setPressedSpan changes it, so the flag and
     * this field stay in step.
     */
    private TintedClickableSpan spanPressed;

    private void setPressedSpan(TextView target, TintedClickableSpan span) {
        // The view is invalidated only when the span actually changes, so updateDrawState repaints
        // both the old and the new span. The old flag is cleared before the new one is set.
        if (span != spanPressed) {
            target.invalidate();
            if (spanPressed != null) {
                spanPressed.pressed = false;
            }
            spanPressed = span;
            if (spanPressed != null) {
                spanPressed.pressed = true;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates. For example, a touch at y=50 with
            // scrollY 100 and a top padding of 10 gives a layout y of 140.
            x += widget.getScrollX();
            y += widget.getScrollY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            Layout layout = null;
            TintedClickableSpan[] res = null;
            if (y >= 0 && y < widget.getHeight()) {
                layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int leftmost = (int) layout.getLineLeft(line);
                int rightmost = (int) layout.getLineRight(line);
                // A touch past either end of the line's text selects nothing, because
                // getOffsetForHorizontal would otherwise snap to the nearest character.
                if (x >= leftmost && x <= rightmost) {
                    int offset = layout.getOffsetForHorizontal(line, x);
                    res = buffer.getSpans(offset, offset, TintedClickableSpan.class);
                }
            }

            if (res != null && res.length != 0) {
                // When spans overlap at the offset, the first one returned is treated as pressed.
                setPressedSpan(widget, res[0]);
                // Only a release fires onClick. The pressed state is cleared right after, so the
                // link repaints unpressed.
                if (action == MotionEvent.ACTION_UP) {
                    res[0].onClick(widget);
                    setPressedSpan(widget, null);
                }
                // A hit consumes the event. A miss, such as a finger sliding off the link, clears
                // the pressed state and returns false.
                return true;
            } else {
                setPressedSpan(widget, null);
            }
        }
        return false;
    }

}
