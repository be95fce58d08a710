/*
 * One day's data-savings record: date fields plus received and saved byte counts. format writes
 * them as five slash-separated numbers and the String constructor parses them back.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;

public final class DateKey {
    public int year;
    public int month;
    public int day;
    public long receivedBytes;
    public long savedBytes;

    public DateKey(byte b) {
        this();
    }

    public DateKey(String str, byte b) {
        this(str);
    }

    public DateKey(Calendar calendar, byte b) {
        this(calendar);
    }

    /**
     * Example: year y, month 2, day 5, received 1200 and saved 300 give "y/2/5/1200/300".
     */
    public static String format(DateKey dateKey) {
        return String.format(Locale.US, "%d/%d/%d/%d/%d", new Object[]{Integer.valueOf(dateKey.year), Integer.valueOf(dateKey.month), Integer.valueOf(dateKey.day), Long.valueOf(dateKey.receivedBytes), Long.valueOf(dateKey.savedBytes)});
    }

    private DateKey() {
    }

    /**
     * Fewer than five parts throws ArrayIndexOutOfBoundsException and a non-number throws
     * NumberFormatException; any extra parts are ignored.
     */
    private DateKey(String str) {
        String[] parts = str.split("/");
        this.year = Integer.parseInt(parts[0]);
        this.month = Integer.parseInt(parts[1]);
        this.day = Integer.parseInt(parts[2]);
        this.receivedBytes = Long.parseLong(parts[3]);
        this.savedBytes = Long.parseLong(parts[4]);
    }

    private DateKey(Calendar calendar) {
        // Fields 1, 2 and 5 are YEAR, MONTH (zero-based, so March is 2) and DAY_OF_MONTH; both
        // byte counts stay 0.
        this.year = calendar.get(1);
        this.month = calendar.get(2);
        this.day = calendar.get(5);
    }
}
