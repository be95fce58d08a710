package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.opera.android.mini.R;

/**
 * Asks whether to clear the whole browsing history, and clears it on confirmation.
 */
public final class ClearHistoryAction extends DialogFragment implements DialogInterface.OnClickListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.clear_data_title)
                .setPositiveButton(R.string.clear_data_confirm, this)
                .setNegativeButton(R.string.clear_data_cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppCore.instance.history.clear();
    }
}
