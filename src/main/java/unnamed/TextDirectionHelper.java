package unnamed;

import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Aligns a text view horizontally by direction, as its textAlignment asks: by the direction of
 * the text itself (its first strong character; empty text follows the view), or by the view's
 * layout direction. The values are those of View.TEXT_ALIGNMENT_*; INHERIT and GRAVITY leave the
 * view's gravity alone. Fading views registered here rebuild their fade when the text's direction
 * changes.
 */
public final class TextDirectionHelper {
    public static final int INHERIT = 0;
    public static final int GRAVITY = 1;
    public static final int TEXT_START = 2;
    public static final int TEXT_END = 3;
    public static final int CENTER = 4;
    public static final int VIEW_START = 5;
    public static final int VIEW_END = 6;

    /** Set from the view's attributes. */
    public int textAlignment = GRAVITY;
    private final TextView view;
    private final TextDirectionAware host;
    /** Whether the text runs right to left, by its first strong character. */
    public boolean rtl;
    /** Told when rtl changes. */
    public final List<FadeTextStyle> fadingViews = new ArrayList<FadeTextStyle>();
    private boolean updated;

    private TextDirectionHelper(TextView view, TextDirectionAware host) {
        this.view = view;
        this.host = host;
    }

    public static <T extends TextView & TextDirectionAware> TextDirectionHelper create(T view) {
        return new TextDirectionHelper(view, view);
    }

    /** After the text changed: realigns when the text's direction changed. */
    public void update() {
        boolean textRtl = isRtl(view.getText());
        if (!updated || textRtl != rtl) {
            updated = true;
            rtl = textRtl;
            refresh();
            for (FadeTextStyle fading : new ArrayList<FadeTextStyle>(fadingViews)) {
                fading.resetFade();
            }
        }
    }

    /** After the layout direction changed: realigns. */
    public void refresh() {
        if (textAlignment == INHERIT || textAlignment == GRAVITY) {
            return;
        }
        int direction;
        if ((textAlignment == TEXT_START || textAlignment == TEXT_END)
                && view.getText().length() > 0) {
            direction = rtl ? 1 : 0;
        } else {
            direction = host.isRtl() ? 1 : 0;
        }
        int gravity = toGravity(direction);
        if (gravity != view.getGravity()) {
            view.setGravity(gravity);
        }
    }

    /**
     * The view's gravity with its horizontal part replaced by what textAlignment asks for
     * direction (1 right to left, 0 left to right).
     */
    public int toGravity(int direction) {
        int gravity = view.getGravity();
        int horizontal;
        switch (textAlignment) {
            case TEXT_START:
            case VIEW_START:
                horizontal = direction == 1 ? Gravity.RIGHT : Gravity.LEFT;
                break;
            case TEXT_END:
            case VIEW_END:
                horizontal = direction == 1 ? Gravity.LEFT : Gravity.RIGHT;
                break;
            case CENTER:
                horizontal = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                return gravity;
        }
        return (gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK) | horizontal;
    }

    /** Whether the first strong character of text is right to left. */
    private static boolean isRtl(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return true;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return false;
                default:
                    break;
            }
        }
        return false;
    }
}
