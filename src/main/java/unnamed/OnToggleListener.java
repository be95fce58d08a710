package unnamed;

import android.view.View;

/**
 * Hears when a toggle switch is turned on or off by the user.
 */
public interface OnToggleListener {
    void onToggle(View toggle, boolean on);
}
