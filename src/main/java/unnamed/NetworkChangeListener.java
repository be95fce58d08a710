package unnamed;

/**
 * Told by {@link NetworkMonitor} when the active network changes.
 */
public interface NetworkChangeListener {
    void onNetworkChanged(NetworkState networkState);
}
