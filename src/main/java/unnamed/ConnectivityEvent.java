package unnamed;

/**
 * Posted when the network connection changes, with the three flags that NetworkChangeNotifier
 * passes to the network stack.
 */
public final class ConnectivityEvent {
    /** The active network is unmetered (e.g. Wi-Fi). */
    public final boolean connectionType;
    /** The active network is roaming. */
    public final boolean connectionSubtype;
    /** A network is connected. */
    public final boolean connectionState;

    private ConnectivityEvent(boolean type, boolean subtype, boolean state) {
        connectionType = type;
        connectionSubtype = subtype;
        connectionState = state;
    }

    /** Reads the current network. */
    public static ConnectivityEvent create() {
        NetworkState network = NetworkMonitor.getCurrentNetwork();
        boolean roaming = !network.isEmpty() && network.info.isRoaming();
        boolean unmetered = network.isConnected() && Boolean.TRUE.equals(network.getType().unmetered);
        return new ConnectivityEvent(unmetered, roaming, network.isConnected());
    }
}
