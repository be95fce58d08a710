/*
 * Enables the history menu's clear item only while the history list has at least one row; a count
 * of 0 disables it.
 */
package unnamed;

import com.opera.android.mini.R;

final class ClearCountListener implements ClearCountCallback {
    final HistoryFragment fragment;

    ClearCountListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCountChanged(int count) {
        ToggleableItem menu = this.fragment.menuHost;
        boolean enabled = count > 0;
        menu.dropdownView.findViewById(R.id.history_menu_clear).setEnabled(enabled);
    }
}
