package unnamed;

import android.app.Dialog;

/**
 * A settings dialog whose width follows the settings page; the runnable given to
 * setDismissListener runs when the dialog goes away.
 */
public interface SettingsEntry {
    Dialog getDialog();

    void setDismissListener(Runnable listener);
}
