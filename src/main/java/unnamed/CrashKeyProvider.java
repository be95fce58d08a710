package unnamed;

import java.util.Map;

/**
 * A source of key/value pairs that go into a crash report, written as form fields by
 * MultipartUploader in the order of getOrder (lowest first).
 */
public abstract class CrashKeyProvider {

    /** Returns the keys to report at the given priority, or null for none. */
    public abstract Map getCrashKeys(int priority);

    /** Position among the providers of one report. */
    public int getOrder() {
        return 0;
    }
}
