package unnamed;

/**
 * A country of the news feed with its language, as the feed core lists and resolves them; name is
 * the country's display name and extra tells apart two entries of one country (its language name).
 */
public final class LocaleChoice {
    public final String countryCode;
    public final String languageCode;
    public final String name;
    public final String extra;

    @RetainedAnnotation
    static LocaleChoice create(String countryCode, String languageCode, String name, String extra) {
        return new LocaleChoice(countryCode, languageCode, name, extra);
    }

    private LocaleChoice(String countryCode, String languageCode, String name, String extra) {
        this.countryCode = countryCode;
        this.languageCode = languageCode;
        this.name = name;
        this.extra = extra;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LocaleChoice)) {
            return false;
        }
        LocaleChoice other = (LocaleChoice) obj;
        return equal(countryCode, other.countryCode) && equal(languageCode, other.languageCode);
    }

    @Override
    public int hashCode() {
        return (countryCode != null ? countryCode.hashCode() : 0) * 31
                + (languageCode != null ? languageCode.hashCode() : 0);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
