/*
 * Turns each ConnectivityEvent into three NetworkChangeNotifier signals in order: a connection
 * type change and a network change, both with the event's type, subtype and state, then an IP
 * address change.
 */
package unnamed;

import com.opera.android.net.NetworkChangeNotifier;

public final class NetworkChangeSubscriber {
	private NetworkChangeSubscriber() {
	}

	public NetworkChangeSubscriber(byte b) {
		this();
	}

	@Subscribe
	public void onNetworkChanged(ConnectivityEvent event) {
		NetworkChangeNotifier.signalConnectionTypeChange(event.connectionType, event.connectionSubtype, event.connectionState);
		NetworkChangeNotifier.signalNetworkChange(event.connectionType, event.connectionSubtype, event.connectionState);
		NetworkChangeNotifier.signalIpAddressChange();
	}
}
