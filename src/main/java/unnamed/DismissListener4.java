/*
 * Cancel-button handler of the clear-data dialog, which dismisses the dialog without clearing
 * anything.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener4 implements DialogInterface.OnClickListener {

  final SettingsFragment2 fragment;

  DismissListener4(SettingsFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
