/*
 * Maps each preference store to the file name it is kept under; for example, SETTINGS uses
 * user_settings.
 */
package unnamed;

public enum PreferenceFile {
   ADX("adx_prefs"),
   BOOKMARKS("bookmarks"),
   BROWSER_FRAGMENT("BrowserFragmentPrefs"),
   CLOSED_TABS("recently_closed_tabs"),
   CRASH_HANDLER("crashhandler"),
   DISCOVER_ADS("discover_ads"),
   GCM_HANDLER("gcm_handler"),
   LIBRARY_MANAGER("lib_mgr_prefs"),
   DATA_MIGRATION("data_migration"),
   OBML_STATS("stats"),
   OBML_PLATFORM("platform_pref_store"),
   PREINSTALL_INFO("preinstall_info"),
   RATE_APPLICATION("rateapplication"),
   SESSION_RESTORE("sessionrestore"),
   SETTINGS("user_settings"),
   USER_AGENT("ua_prefs_store");
   public final String fileName;

   private PreferenceFile(String fileName) {
      this.fileName = fileName;
   }
}
