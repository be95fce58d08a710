package unnamed;

import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

public final class DataSavingsHistory {
    /**
     * Read from preferences once, when the object is built.
     */
    public Set history = AppSettings.getPreferences().getSet("data_savings_history");

    public DataSavingsHistory(byte b) {
        this();
    }

    public static DateKey getForDate(DataSavingsHistory dataSavingsHistory, Calendar calendar) {
        // Builds the prefix from the same Calendar fields as DateKey, so month is zero-based. The
        // closing slash keeps day 1 from matching day 12.
        return dataSavingsHistory.findByPrefix(String.format(Locale.US, "%d/%d/%d/", new Object[]{Integer.valueOf(calendar.get(1)), Integer.valueOf(calendar.get(2)), Integer.valueOf(calendar.get(5))}));
    }

    private DataSavingsHistory() {
    }

    public final DateKey findByPrefix(String str) {
        for (String str2 : (Set<String>) this.history) {
            // Returns the first match in the set's iteration order, or null if none matches.
            if (str2.startsWith(str)) {
                return new DateKey(str2, (byte) 0);
            }
        }
        return null;
    }
}
