/*
 * DialogInterface plus listener setters and show(); AbstractDialogPresenter implements it.
 */
package unnamed;

import android.content.DialogInterface;

public interface ManagedDialog extends DialogInterface {
    void setOnCancelListener(OnCancelListener onCancelListener);

    void setOnDismissListener(OnDismissListener onDismissListener);

    void show();
}
