package unnamed;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of feed articles, in the feed's locale.
 */
final class DateFormats {
    private DateFormats() {
    }

    static String format(Locale locale, Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
    }
}
