/*
 * Click handler shared by both ChoiceDialog buttons; it reports the choice and then dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    final ChoiceDialog owner;

    ChoiceDialogClickListener(ChoiceDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button reports NEGATIVE.
        this.owner.listener.onChoice(which == -1 ? ChoiceResult.POSITIVE : ChoiceResult.NEGATIVE);
        dialog.dismiss();
    }
}
