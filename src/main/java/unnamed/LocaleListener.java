/*
 * Event-bus subscriber that re-resolves the shared DiscoverLocale whenever the selected country or
 * language setting changes; other keys are ignored.
 */
package unnamed;

public final class LocaleListener
{
    final DiscoverLocale locale;

    private LocaleListener(DiscoverLocale discoverLocale)
    {
        locale = discoverLocale;
    }

    public LocaleListener(DiscoverLocale discoverLocale, byte b)
    {
        this(discoverLocale);
    }

    @Subscribe
    public final void onSettingChanged(Event event)
    {
        if ("discover_selected_country".equals(event.key) || "discover_selected_language".equals(event.key))
        {
            locale.applyPreferences();
        }
    }
}
