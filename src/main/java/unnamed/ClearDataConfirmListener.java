/*
 * Applies the choices made in the clear-data dialog when its confirm button is pressed. Each
 * checked box triggers its own clearing step on its own. Browsing data is cleared through an
 * EventBus event. Search engines are reset, and their store is emptied and saved. Permissions are
 * cleared through an event, the geolocation and media allow and deny lists are emptied, and a new
 * installation id is issued.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.opera.android.custom_views.CheckBox;
import com.opera.android.settings.StatusButton;

final class ClearDataConfirmListener implements DialogInterface.OnClickListener {

  final SettingsFragment2 fragment;

  final ActionDialog dialog;

  final StatusButton button;
  
  final Context context;
  
  ClearDataConfirmListener(SettingsFragment2 fragment, ActionDialog dialog, StatusButton button, Context context) {
    this.fragment = fragment;
    this.dialog = dialog;
    this.button = button;
    this.context = context;
  }
  
  @Override
  public final void onClick(DialogInterface dlg, int which) {
    // All three checkbox states are read before anything is cleared, so every step below acts on
    // the same selection.
    boolean clearBrowsingData = ((CheckBox) dialog.findViewById(ViewIds.clear_browsing_data_checkbox)).isChecked();
    boolean clearSearchEngines = ((CheckBox) dialog.findViewById(ViewIds.clear_search_engines_checkbox)).isChecked();
    boolean clearPermissions = ((CheckBox) dialog.findViewById(ViewIds.clear_permissions_checkbox)).isChecked();
    
    if (clearBrowsingData) {
      EventBus.post(new ClearBrowsingDataEvent());
    }
    if (clearSearchEngines) {
      SearchEngineManager.getInstance().reset();
      SearchEngineStore.clear();
      SearchEngineStore.save();
    }
    if (clearPermissions) {
      EventBus.post(new ClearPermissionsEvent());
      SettingsManager manager = AppSettings.getSettingsManager();
      manager.resetLists("geolocation_allow_list", "geolocation_deny_list");
      manager.resetLists("user_media_allow_list", "user_media_deny_list");
      String newInstallationId = manager.generateInstallationId();
      // The new id is shown on the settings-page button passed in by ClearDataClickListener, so
      // the page updates without a rebind.
      button.setStatus(newInstallationId);
    }
    // The toast appears only if at least one box was checked; the dialog is dismissed either way.
    if (clearBrowsingData || clearSearchEngines || clearPermissions) {
      Toast.makeText(context, AppResources.clear_data_done, Toast.LENGTH_SHORT).show();
    }
    dlg.dismiss();
  }
}
