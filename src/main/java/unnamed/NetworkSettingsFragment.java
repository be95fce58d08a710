/*
 * Network settings screen that wires its rows in two phases: setupViews calls the base helpers for
 * clear data, FAQ, report, version, third-party, installation id and feedback, plus a network test
 * row. bindViews attaches the night mode row and sets up the status-button and checkbox rows by
 * view id.
 */
package unnamed;

public final class NetworkSettingsFragment extends SettingsFragment2 {
   @Override
   protected final void setupViews() {
      this.setupClearData();
      this.setupFaq();
      this.setupReport();
      this.setupVersion();
      this.setupThirdParty();
      this.setupInstallationId();
      this.setupFeedback();
      // The network test row closes the panel and then pops this fragment off the back stack.
      this.setClickListener(com.opera.android.mini.R.id.settings_network_test, new NetworkTestClickListener(this));
   }

   @Override
   protected final void bindViews() {
      // Night mode has its own listener, which opens a separate NightModeFragment screen.
      this.rootView.findViewById(com.opera.android.mini.R.id.settings_night_mode).setOnClickListener(new NightModeClickListener(this));
      // Text wrap, usage statistics and single-column view are checkbox rows; every other row
      // bound here is a status button.
      this.setupStatusButton(com.opera.android.mini.R.id.settings_cookies);
      this.setupStatusButton(com.opera.android.mini.R.id.settings_tab_disposition);
      this.setupCheckBox(com.opera.android.mini.R.id.settings_text_wrap);
      this.setupStatusButton(com.opera.android.mini.R.id.settings_app_layout);
      this.setupCheckBox(com.opera.android.mini.R.id.settings_ga_usage_statistics);
      this.setupStatusButton(com.opera.android.mini.R.id.settings_obml_text_size);
      this.setupStatusButton(com.opera.android.mini.R.id.settings_fullscreen);
      this.setupCheckBox(com.opera.android.mini.R.id.settings_obml_single_column_view);
      this.setupStatusButton(com.opera.android.mini.R.id.settings_feeds);
      this.setupStatusButton(com.opera.android.mini.R.id.settings_obml_protocol);
      this.setupStatusButton(com.opera.android.mini.R.id.settings_start_page_content);
   }
}
