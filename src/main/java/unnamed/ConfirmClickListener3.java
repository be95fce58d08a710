/*
 * Handles a button press in a confirmation dialog for DownloadLocationFragment. The dialog always
 * closes first, and only the positive button calls save(true).
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener3 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Any other button falls through the switch and does nothing beyond the dismiss
                // above.
                owner.save(true);
        }
    }

    final DownloadLocationFragment owner;

    private ConfirmClickListener3(DownloadLocationFragment fragment) {
        owner = fragment;
    }

    /* synthetic */ ConfirmClickListener3(DownloadLocationFragment x0, byte x1) {
        this(x0);
    }

}
