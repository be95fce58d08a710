package unnamed;

/**
 * The scroll states of a FastScrollButton: NONE hides it; UP and DOWN show it for a fast scroll
 * towards the top or the bottom of the page.
 */
public final class SharedListeners {
    public static final int NONE = 0;
    public static final int UP = 1;
    public static final int DOWN = 2;

    private SharedListeners() {
    }
}
