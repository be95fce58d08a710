package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread formatter for the time of day of breadcrumbs.
 */
public final class ShortDateFormat extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US);
    }
}
