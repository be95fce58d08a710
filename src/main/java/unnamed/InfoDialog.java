/*
 * Builds an ActionDialog from the stored title and message resources when the queue asks for one,
 * with a single OK button. A cancelled dialog needs no clean-up, so onCancel is empty.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A queued dialog that only informs: a title, a message and an OK button.
 */
public final class InfoDialog implements TabLoader {
    private final int titleRes;
    private final int messageRes;

    public InfoDialog(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    @Override
    public final ManagedDialog createProvider(Context context) {
        ActionDialog dialog = new ActionDialog(context);
        dialog.setTitle(this.titleRes);
        dialog.setMessage(this.messageRes);
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // OK only dismisses the dialog; no other action follows the click.
                d.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public final void onCancel() {
    }
}
