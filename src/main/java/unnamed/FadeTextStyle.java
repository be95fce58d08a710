package unnamed;

/**
 * A text view that fades its overflowing text at one edge and must rebuild the fade when the
 * direction of its text changes.
 */
public interface FadeTextStyle {
    void resetFade();
}
