package unnamed;

import android.os.Build;

import java.util.Locale;

/**
 * Process-wide holder of the feed's device facts and of the ad view that the feed shows over the
 * page.
 */
final class TypefaceHolder {
    static final TypefaceHolder instance = new TypefaceHolder();

    final Delegate delegate = new Delegate();

    private TypefaceHolder() {
    }

    static final class Delegate {
        private AdView adView;
        private int adState;

        /** Holds the ad view shown over the page and its state; null and 0 when none. */
        final void setAdView(AdView view, int state) {
            adView = view;
            adState = state;
        }

        final AdView getAdView() {
            return adView;
        }

        final int getAdState() {
            return adState;
        }

        /** The language tag of the device locale, e.g. "en-US". */
        final String getLocaleCode() {
            Locale locale = Locale.getDefault();
            String country = locale.getCountry();
            return country.length() > 0 ? locale.getLanguage() + "-" + country : locale.getLanguage();
        }

        /** The country of the SIM operator, or of the device locale without one. */
        final String getRegion() {
            try {
                String iso = ServiceLocator.getTelephonyManager().getSimCountryIso();
                if (iso != null && iso.length() > 0) {
                    return iso.toUpperCase(Locale.US);
                }
            } catch (RuntimeException e) {
                // No telephony: fall back to the locale.
            }
            return Locale.getDefault().getCountry();
        }

        final String getDeviceModel() {
            return Build.MANUFACTURER + " " + Build.MODEL;
        }
    }
}
