package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread formatter for full dates and times in crash reports.
 */
public final class FullDateFormat extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
}
