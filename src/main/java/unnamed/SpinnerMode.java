package unnamed;

/**
 * How a PullSpinner shows: NONE is unused; SLIDE moves in fully opaque from above its offset as the
 * pull grows; FADE stays in place and fades in with the pull; INLINE sits opaque in its layout and
 * keeps its progress while idle, as a reload button.
 */
public final class SpinnerMode {
    public static final int NONE = 0;
    public static final int SLIDE = 1;
    public static final int FADE = 2;
    public static final int INLINE = 3;

    private SpinnerMode() {
    }
}
