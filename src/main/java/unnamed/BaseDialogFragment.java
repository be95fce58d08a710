package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments, shown through {@link OpenSettingEvent}.
 */
public class BaseDialogFragment extends DialogFragment {
    /** Shows the dialog without a title bar, in the given theme. */
    protected final void setStyle(int theme) {
        setStyle(STYLE_NO_TITLE, theme);
    }
}
