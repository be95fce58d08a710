// Stand-in for the news feed core (DiscoverSdk's natives): its categories, its countries and the
// chosen country, which can't be had here.
package nativecore;

import android.content.res.Resources;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.CategoryItem;
import unnamed.DiscoverSdk;
import unnamed.LocaleChoice;

/**
 * The feed has a country for each country and language of the device's locales (lower-case
 * codes, the country's English name, the language's name to tell apart two entries of one
 * country). No country is chosen until the app chooses one. It has no categories.
 */
@Implements(value = DiscoverSdk.class, isInAndroidSdk = false)
public class ShadowDiscoverSdk {
    private static LocaleChoice selected;

    @Resetter
    public static void reset() {
        selected = null;
    }

    /** The feed's categories: none. */
    @Implementation
    protected static CategoryItem[] f() {
        return new CategoryItem[0];
    }

    /** The feed's countries. */
    @Implementation
    protected static LocaleChoice[] h() {
        Map<String, LocaleChoice> countries = new LinkedHashMap<>();
        for (String tag : Resources.getSystem().getAssets().getLocales()) {
            Locale locale = Locale.forLanguageTag(tag);
            if (locale.getCountry().length() != 2 || locale.getLanguage().isEmpty()) {
                continue;
            }
            String country = locale.getCountry().toLowerCase(Locale.US);
            String language = locale.getLanguage();
            countries.put(country + "-" + language, create(country, language,
                    locale.getDisplayCountry(Locale.US), locale.getDisplayLanguage(Locale.US)));
        }
        return countries.values().toArray(new LocaleChoice[0]);
    }

    /** The chosen country, or null. */
    @Implementation
    protected static LocaleChoice i() {
        return selected;
    }

    /** Chooses the country and language of the feed; true when the choice changed. */
    @Implementation
    protected static boolean c(String country, String language) {
        for (LocaleChoice choice : h()) {
            if (choice.countryCode.equals(country) && choice.languageCode.equals(language)) {
                boolean changed = !choice.equals(selected);
                selected = choice;
                return changed;
            }
        }
        return false;
    }

    private static LocaleChoice create(String country, String language, String name, String extra) {
        return ReflectionHelpers.callStaticMethod(LocaleChoice.class, "create",
                ClassParameter.from(String.class, country), ClassParameter.from(String.class, language),
                ClassParameter.from(String.class, name), ClassParameter.from(String.class, extra));
    }
}
