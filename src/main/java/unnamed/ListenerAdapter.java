/*
 * Refreshes DiscoverSdk's network state on any change, ignoring the passed state.
 */
package unnamed;

final class ListenerAdapter implements NetworkChangeListener {
    @Override
    public final void onNetworkChanged(final NetworkState state) {
        DiscoverSdk.refreshNetworkState();
    }
}
