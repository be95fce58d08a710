package unnamed;

/**
 * Asks for the overflow menu (or the bottom suggestions) to be shown, hidden or closed.
 */
public final class NavigateEvent {
    /** A {@link NavigationAction} value. */
    public final int action;

    public NavigateEvent(int action) {
        this.action = action;
    }
}
