package unnamed;

/**
 * Told how many rows the history list has, so the clear item can be enabled only when there is
 * something to clear.
 */
public interface ClearCountCallback {
    void onCountChanged(int count);
}
