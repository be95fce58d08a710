/*
 * Holds the feed locale, chosen from two stored settings, in a single eagerly created instance.
 * applyPreferences reads the language and country strings and resolves them against the platform's
 * available locales. locale stays null until applyPreferences has run.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class DiscoverLocale
{
    private static final DiscoverLocale instance = new DiscoverLocale();
    Locale locale;
    final SettingsManager prefs;

    private DiscoverLocale()
    {
        prefs = AppSettings.getSettings();
    }

    public static DiscoverLocale getInstance()
    {
        return instance;
    }

    public final void applyPreferences()
    {
        String lang = prefs.getString("discover_selected_language");
        // The country code is upper-cased to match the form Locale.getCountry returns.
        String country = prefs.getString("discover_selected_country").toUpperCase(Locale.US);
        locale = resolveLocale(lang, country, null);
    }

    /**
     * With both values, returns the first available locale matching both, or else a new Locale
     * built from them. With one value, returns the first locale matching it; with neither value,
     * or a language-only miss, returns defaultLocale. For ("en-GB", "") the language becomes "en"
     * and the first available locale with language "en" is returned.
     */
    static Locale resolveLocale(String language, String country, Locale defaultLocale)
    {
        Locale resolved = defaultLocale;
        // Reduce a tag such as "en-GB" to its two-letter language
        if (!TextUtils.isEmpty(language) && language.length() != 2)
        {
            int sep = language.indexOf("-");
            if (sep == 2)
            {
                language = language.substring(0, sep);
            }
        }
        boolean hasCountry = !TextUtils.isEmpty(country);
        boolean hasLanguage = !TextUtils.isEmpty(language);

        if (hasCountry || hasLanguage)
        {
            Locale[] locales = Locale.getAvailableLocales();
            if (!hasCountry || !hasLanguage)
            {
                if (!hasLanguage)
                {
                    // fall through to country
                }
                else
                {
                    // try language-only match
                    for (Locale l : locales)
                    {
                        if (l.getLanguage().equals(language))
                        {
                            resolved = l;
                            break;
                        }
                    }
                    // This is a reference comparison, so any match found differs from the default.
                    // On a miss, hasCountry is false in this branch, so the default is returned.
                    if (resolved != defaultLocale)
                    {
                        return resolved;
                    }
                }

                if (hasCountry)
                {
                    for (Locale l : locales)
                    {
                        if (l.getCountry().equals(country))
                        {
                            resolved = l;
                            break;
                        }
                    }
                }
            }
            else
            {
                // both present: look for exact match
                for (Locale l : locales)
                {
                    if (l.getLanguage().equals(language) && l.getCountry().equals(country))
                    {
                        resolved = l;
                        return resolved;
                    }
                }
                // create new locale as fallback
                resolved = new Locale(language, country);
            }
        }

        return resolved;
    }
}
