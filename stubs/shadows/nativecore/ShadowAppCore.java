// Stand-in for the native core's engine (AppCore's natives), which can't be had here.
package nativecore;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Starting the engine gives a core handle; loading the engine program does nothing. The engine
 * keeps the settings it is given (cookies, image quality, protocol, whether feeds are off) and,
 * once started, counts the data of the pages it loads (DataSavingsCounter) and hears of network
 * changes (NetworkChangeNotifier).
 */
@Implements(className = "unnamed.AppCore")
public class ShadowAppCore {
    private static final Map<String, Integer> settings = new HashMap<>();

    /** The engine's value of a setting, or null when it was never given. */
    public static Integer setting(String key) {
        return settings.get(key);
    }

    @Resetter
    public static void reset() {
        settings.clear();
    }

    @Implementation
    protected static void b(String key, int value) {
        settings.put(key, value);
    }

    @Implementation
    protected static void b(boolean feedsDisabled) {
        settings.put("feeds_disabled", feedsDisabled ? 1 : 0);
    }

    /** The engine starts: it counts data, and its network stack asks to hear of network changes. */
    @Implementation
    protected long a(String e9pPath, String downloadPath) {
        DataSavingsCounter.start();
        com.opera.android.net.NetworkChangeNotifier.create();
        return NativeHandles.next();
    }
}
