/*
 * Opens the clear-data confirmation dialog from the settings page. It inflates the checkbox layout
 * as the dialog body, wires the confirm button to ClearDataConfirmListener and the cancel button
 * to DismissListener4, and widens the dialog on large screens.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.mini.R;
import com.opera.android.settings.StatusButton;

final class ClearDataClickListener implements View.OnClickListener {

  final SettingsFragment2 fragment;

  final int installationButtonId;

  ClearDataClickListener(SettingsFragment2 fragment) {
    this.fragment = fragment;
    this.installationButtonId = R.id.settings_installation_id;
  }

  @Override
  public final void onClick(View view) {
    // Looked up on each click from the fragment's current root view, so that the confirm listener
    // can show the new installation id on this button.
    StatusButton installationId = (StatusButton) fragment.rootView.findViewById(installationButtonId);
    Context context = view.getContext();
    final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final ActionDialog dialog = new ActionDialog(context);
    dialog.setTitle(AppResources.clear_data_title);
    dialog.setCustomView(inflater.inflate(AppResources.clear_data_dialog, null));
    dialog.compactPadding = true;
    dialog.resetContentPadding();
    dialog.setPositiveButton(AppResources.clear_data_confirm,
        new ClearDataConfirmListener(fragment, dialog, installationId, context));
    dialog.setNegativeButton(AppResources.clear_data_cancel, new DismissListener4(fragment));
    dialog.show();
    if (Dimens.isLargeScreen()) {
      SettingsFragment.attachDialogWidthAdjuster(fragment.getView(), dialog, true);
    }
  }
}
