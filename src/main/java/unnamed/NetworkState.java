/*
 * Wraps an optional NetworkInfo, where null means no network: type NONE, not connected and not
 * metered.
 */
package unnamed;

import android.net.NetworkInfo;

public final class NetworkState {
	public final android.net.NetworkInfo info;

	NetworkState(byte b) {
		this();
	}

	NetworkState(NetworkInfo info, byte b) {
		this(info);
	}

	private NetworkState() {
		this.info = null;
	}

	private NetworkState(android.net.NetworkInfo info) {
		this.info = info;
	}

	public NetworkType getType() {
		return isEmpty() ? NetworkType.NONE : NetworkType.fromTypeId(info.getType());
	}

	public boolean isEmpty() {
		return info == null;
	}

	public boolean isConnected() {
		return !isEmpty() && info.isConnectedOrConnecting();
	}

	public boolean isMetered() {
		if (isConnected()) {
			NetworkType type = getType();
			// Only an explicit false counts as metered: when connected, MOBILE gives true, WIFI
			// false, and ETHERNET, whose value is null, false.
			boolean metered = type.unmetered != null && !type.unmetered;
			if (metered) {
				return true;
			}
		}

		return false;
	}

}
