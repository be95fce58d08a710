package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Asks the main activity to show a dialog fragment (a setting's choices, night mode, ...) under
 * the tag "dialog".
 */
public final class OpenSettingEvent {
    public final DialogFragment fragment;

    public OpenSettingEvent(DialogFragment fragment) {
        this.fragment = fragment;
    }
}
