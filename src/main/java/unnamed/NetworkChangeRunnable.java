/*
 * When run, registers the instance from NetworkChangeNotifier.getInstance() with EventBus on the
 * Main channel.
 */
package unnamed;

import com.opera.android.net.NetworkChangeNotifier;

public final class NetworkChangeRunnable implements Runnable {
	@Override
	public final void run() {
		EventBus.registerOnChannel(NetworkChangeNotifier.getInstance(), EventChannel.Main);
	}
}
