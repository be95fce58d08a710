package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake for a short while, so that work started by a push message can finish.
 */
public final class WakeLockHelper {
    /** The lock releases itself after this many milliseconds. */
    private static final long TIMEOUT_MS = 10000L;

    private WakeLockHelper() {}

    public static void acquire(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sync:push");
        lock.setReferenceCounted(false);
        lock.acquire(TIMEOUT_MS);
    }
}
