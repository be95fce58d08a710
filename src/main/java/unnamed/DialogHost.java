/*
 * Supplies the activity that dialogs are built with, and the current tab.
 */
package unnamed;

import android.app.Activity;

public interface DialogHost {
    Activity getActivity();

    Tab getActiveTab();
}
