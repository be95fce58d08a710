package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * A resources implementation returning localized representations of strings.
 *
 * Strings are retrieved from {@link LanguagePackManager} when available; otherwise,
 * the call is delegated to the Android Resources implementation.
 */
public final class LocalizedResources extends Resources {
    private final Resources wrapped;

    public LocalizedResources(Resources res) {
        // Built on the same assets, metrics and configuration as res.
        super(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration());
        this.wrapped = res;
    }

    @Override
    public CharSequence getText(int id) {
        CharSequence text = LanguagePackManager.getString(id);
        // The language pack wins; null falls back to the platform lookup for id.
        return text != null ? text : super.getText(id);
    }

    /**
     * Read from wrapped rather than the copies taken at construction, so later changes to res are
     * seen.
     */
    @Override
    public Configuration getConfiguration() {
        return wrapped.getConfiguration();
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        return wrapped.getDisplayMetrics();
    }
}
