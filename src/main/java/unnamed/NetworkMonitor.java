/*
 * Watches the device network: startListening attaches one SignalStrengthListener to the telephony
 * manager, getCurrentNetwork wraps the active network info, and callers keep change listeners in a
 * plain list.
 */
package unnamed;

import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;

import java.util.ArrayList;
import java.util.List;

public final class NetworkMonitor {
	static final String TAG = NetworkMonitor.class.getSimpleName();

	private static final NetworkState disconnectedState = new NetworkState((byte) 0);

	public SignalStrengthListener signalListener;
	public final List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();

	public void startListening() {
		// The null check makes repeat calls register only once.
		if (signalListener == null) {
			signalListener = new SignalStrengthListener((byte) 0);
			ServiceLocator.getTelephonyManager().listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		}
	}

	public static NetworkState getCurrentNetwork() {
		android.net.NetworkInfo info = ServiceLocator.getConnectivityManager().getActiveNetworkInfo();

		// With no active network the shared empty state is returned, so its isEmpty is true.
		return info == null ? disconnectedState : new NetworkState(info, (byte) 0);
	}

	public void addListener(NetworkChangeListener listener) {
		listeners.add(listener);
	}

	public void removeListener(NetworkChangeListener listener) {
		listeners.remove(listener);
	}
}
