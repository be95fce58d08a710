package unnamed;

/**
 * Extends Scrollable with enter and exit hooks that take a ScrollStateListener.
 */
public interface ScrollObservable extends Scrollable {
    void onEnter(ScrollStateListener listener);

    void onExit(ScrollStateListener listener);
}
