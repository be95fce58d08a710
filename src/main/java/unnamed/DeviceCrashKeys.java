package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * The device and installation keys that CrashExtrasProvider.buildReport collects once; they are
 * reported at every priority.
 */
public final class DeviceCrashKeys extends CrashKeyProvider {
    private final Map keys;

    public DeviceCrashKeys(Map keys) {
        this.keys = Collections.unmodifiableMap(keys);
    }

    @Override
    public final Map getCrashKeys(int priority) {
        return keys;
    }
}
