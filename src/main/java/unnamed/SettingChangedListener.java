/*
 * Receives setting-change events and forwards each known key to the matching AppCore update, so
 * the native core follows settings after start-up; unknown keys are ignored.
 */
package unnamed;

final class SettingChangedListener
{
    final AppCore appCore;

    private SettingChangedListener(AppCore appCore)
    {
        this.appCore = appCore;
    }

    SettingChangedListener(AppCore appCore, byte unused)
    {
        this(appCore);
    }

    @Subscribe
    public final void onEvent(Event event)
    {
        // Event keys are settings keys, not core keys: accept_cookies becomes cookies, and
        // obml_text_size becomes textsize.
        if (event.key.equals("accept_cookies"))
        {
            AppCore.b("cookies", AppSettings.get().getCookiePolicy() == CookiePref.ACCEPT ? 0 : 1);
        }
        else if (event.key.equals("image_mode"))
        {
            AppCore.updateImageQuality();
        }
        else if (event.key.equals("obml_text_size"))
        {
            appCore.updateTextSize();
        }
        else if (event.key.equals("obml_single_column_view"))
        {
            appCore.updateSsr();
        }
        else if (event.key.equals("obml_protocol"))
        {
            AppCore.updateProtocol();
        }
        else if (event.key.equals("ga_usage_statistics"))
        {
        }
        else if (event.key.equals("feeds"))
        {
            AppCore.updateFeeds();
        }
        else if (event.key.equals("text_wrap"))
        {
            appCore.updateTextWrap();
        }
    }
}
