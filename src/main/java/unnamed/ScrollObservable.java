package unnamed;

/**
 * Extends Scrollable with enter and exit hooks that take a ScrollCallback2.
 */
public interface ScrollObservable extends Scrollable {
    void onEnter(ScrollCallback2 listener);

    void onExit(ScrollCallback2 listener);
}
