/*
 * Orders countries with code "zz" first and the rest by display label; labels need the
 * ambiguous-name set to be built.
 */
package unnamed;

import java.util.Comparator;

final class CountryComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        LocaleChoice country1 = (LocaleChoice) o1;
        LocaleChoice country2 = (LocaleChoice) o2;

        return country1.equals(country2) ? 0
                : country1.countryCode.equals("zz") ? -1
                : country2.countryCode.equals("zz") ? 1
                : CountryPickerDialog.labelFor(country1).compareTo(CountryPickerDialog.labelFor(country2));
    }

    @Override
    public final boolean equals(Object object) {
        // Equal only to this same comparator instance.
        return object == this;
    }
}
