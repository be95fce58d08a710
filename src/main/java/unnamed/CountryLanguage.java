/*
 * Pair of country and language codes used as a radio button tag and as the picked value.
 */
package unnamed;

final class CountryLanguage {

    public final String countryCode;
    public final String languageCode;

    public CountryLanguage(String countryCode, String languageCode) {
        this.countryCode = countryCode;
        this.languageCode = languageCode;
    }

    @Override
    public final boolean equals(Object object) {
        // Equal only when both codes match, so one country with two languages gives two distinct
        // values.
        return object instanceof CountryLanguage
                && ((CountryLanguage) object).countryCode.equals(countryCode)
                && ((CountryLanguage) object).languageCode.equals(languageCode);
    }

    @Override
    public final int hashCode() {
        // Sum of the two code hashes, consistent with equals.
        return countryCode.hashCode() + languageCode.hashCode();
    }
}
