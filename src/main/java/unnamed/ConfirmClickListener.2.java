package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog dialog;

    ConfirmClickListener(final ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // The dialog is dismissed for any button. The action runs only on the positive button,
        // after the dismiss.
        dialog.dismiss();
        if(which == DialogInterface.BUTTON_POSITIVE)
        {
            this.dialog.action.run();
        }
    }
}
