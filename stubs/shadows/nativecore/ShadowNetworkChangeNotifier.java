// Stand-in for the native side of NetworkChangeNotifier, which tells the core's network stack.
package nativecore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import com.opera.android.net.NetworkChangeNotifier;

/** Keeps the signals the core is given, in order, with their flags. */
@Implements(value = NetworkChangeNotifier.class, isInAndroidSdk = false)
public class ShadowNetworkChangeNotifier {
    public static final List<String> signals = new ArrayList<>();

    /** A new process: the core has not asked to hear of network changes yet. */
    @Resetter
    public static void reset() {
        signals.clear();
        ReflectionHelpers.setStaticField(NetworkChangeNotifier.class, "notifier", null);
    }

    @Implementation
    protected static void nativeSignalConnectionTypeChange(boolean unmetered, boolean roaming, boolean connected) {
        signals.add("type " + unmetered + " " + roaming + " " + connected);
    }

    @Implementation
    protected static void nativeSignalNetworkChange(boolean unmetered, boolean roaming, boolean connected) {
        signals.add("network " + unmetered + " " + roaming + " " + connected);
    }

    @Implementation
    protected static void nativeSignalIPAddressChange() {
        signals.add("ip");
    }
}
