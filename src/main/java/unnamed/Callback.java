package unnamed;

/**
 * A simple interface for callbacks to implement.
 */
public interface Callback {
    /**
     * Takes no arguments, so implementations receive no result or error state.
     */
    public void onReady();
}
