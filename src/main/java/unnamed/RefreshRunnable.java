/*
 * Notifies the list view's adapter that its data changed; ScrollHandler uses it as the default
 * after-animation action.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView;

final class RefreshRunnable implements Runnable {
    final ScrollHandler owner;

    RefreshRunnable(ScrollHandler outer) {
        this.owner = outer;
    }

    @Override
    public final void run() {
        this.owner.view.adapter.notifyDataSetChanged();
    }
}
