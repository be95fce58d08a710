/*
 * Supplies the history screen's dropdown menu and handles its one item: selecting clear posts an
 * event that opens settings with a ClearHistoryAction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.mini.R;

final class MenuDelegate implements ViewFactory, ItemSelectedListener {
    final HistoryFragment fragment;

    private MenuDelegate(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    MenuDelegate(HistoryFragment fragment, byte flag) {
        this(fragment);
    }

    @Override
    public final View inflate(View container, LayoutInflater inflater) {
        // Inflated without a parent; HistoryFragment adds it to its content container later.
        return inflater.inflate(R.layout.history_menu, null);
    }

    @Override
    public final int[] getIds() {
        return new int[]{R.id.history_menu_clear};
    }

    @Override
    public final boolean onMenuItemSelected(int itemId) {
        boolean handled = false;

        if (itemId == R.id.history_menu_clear) {
            HistoryState state = this.fragment.state;
            EventBus.post(new OpenSettingEvent(new ClearHistoryAction()));
            handled = true;
        }

        // Returns false for any other id, leaving it unhandled.
        return handled;
    }
}
