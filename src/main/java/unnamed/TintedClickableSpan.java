package unnamed;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A ClickableSpan with a modifiable text color and, when pressed, a modifiable text background color
 */
public abstract class TintedClickableSpan extends ClickableSpan {

    private final int textColor;
    private final int pressedBackgroundColor;

    /**
     * Set by ClickableSpanMovement while a touch is on this span.
     */
    boolean pressed;

    public TintedClickableSpan(int textColor, int pressedBackgroundColor) {
        this.textColor = textColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    /**
     * Does not call the superclass. The text therefore takes textColor with no underline, and a
     * transparent background when not pressed.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.bgColor = pressed ? pressedBackgroundColor : Color.TRANSPARENT;
        ds.setColor(textColor);
    }

}
