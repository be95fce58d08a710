/*
 * Maps setting keys to the string resources shown as their choices, and supplies default values
 * for the cookie setting alone. Any key not listed here falls through to the SettingsManager
 * version.
 */
package unnamed;

import com.opera.android.mini.R;

public final class DefaultSettingsValues extends SettingsManager {
   @Override
   public final int[] getOptionIds(String key) {
      // A null key throws here, since equals is called on it.
      if(key.equals("accept_cookies")) {
         // Labels go by stored value: ACCEPT - 1 is 0, BLOCK - 1 is 1.
         return new int[]{R.string.settings_cookies_enabled_button, R.string.settings_cookies_disabled_button};
      } else if(key.equals("obml_text_size")) {
         // Small screens offer four text sizes ending with extra large, while other screens stop
         // at large, so a stored index of 3 only has a label on small screens.
         return this.isSmallScreen()?new int[]{R.string.settings_obml_text_size_small, R.string.settings_obml_text_size_medium, R.string.settings_obml_text_size_large, R.string.settings_obml_text_size_extra_large}:new int[]{R.string.settings_obml_text_size_small, R.string.settings_obml_text_size_medium, R.string.settings_obml_text_size_large};
      } else if(key.equals("feeds")) {
         return new int[]{R.string.settings_feeds_in_speed_dial, R.string.settings_feeds_disabled};
      } else if(key.equals("obml_protocol")) {
         return new int[]{R.string.settings_obml_protocol_http, R.string.settings_obml_protocol_socket_http};
      } else if(key.equals("start_page_tabs")) {
         return new int[]{R.string.settings_start_page_content_all, R.string.settings_start_page_content_speed_dial_only};
      } else {
         return super.getOptionIds(key);
      }
   }

    @Override
    public final int[] getOptionDefaults(String key) {
        // Every key except accept_cookies gets null, so callers must check for null before reading
        // defaults.
        return key.equals("accept_cookies") ? new int[]{CookiePref.BLOCK - 1, CookiePref.ACCEPT - 1} : null;
    }
}
