package unnamed;

/**
 * Posted on the event bus when the soft keyboard is shown or hidden.
 */
public final class KeyboardStateEvent {
    public final boolean visible;

    public KeyboardStateEvent(boolean visible) {
        this.visible = visible;
    }
}
