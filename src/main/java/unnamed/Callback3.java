package unnamed;

/**
 * Told once the page view has drawn what it was asked for, or when waiting for it ends early.
 */
public interface Callback3 {
    void onTimeout();
}
