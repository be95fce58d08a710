package unnamed;

/**
 * Attribute tables for obtainStyledAttributes, with the index of each attribute in its table.
 * A table's ids must be in ascending order.
 */
public final class Styleable {
    /** The platform View attributes that set the scrollbar fade. */
    public static final int[] View = {
            android.R.attr.scrollbarFadeDuration, android.R.attr.scrollbarDefaultDelayBeforeFade };
    public static final int View_android_scrollbarFadeDuration = 0;
    public static final int View_android_scrollbarDefaultDelayBeforeFade = 1;

    private Styleable() {
    }
}
