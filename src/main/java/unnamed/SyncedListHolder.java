/*
 * Holds one synced-session list page and connects its list view's tap and long-press events to
 * SyncedSessionsFragment.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

final class SyncedListHolder extends AdapterHolder {
    SyncedListHolder(SyncedSessionsFragment fragment, ViewGroup container, AdapterView adapter) {
        super(container, adapter);
        this.fragment = fragment;
        ListView lv = (ListView) container.findViewById(ViewIds.cq);
        lv.setOnItemClickListener(fragment);
        lv.setOnItemLongClickListener(fragment);
    }

    @Override
    public final void refresh() {
        // Detaches this page: its adapter leaves the fragment's list, so orientation changes stop
        // redrawing it, and both listeners set in the constructor are cleared.
        this.fragment.adapters.remove(this.adapterView.getAdapter());
        ListView lv = (ListView) this.container.findViewById(ViewIds.cq);
        lv.setOnItemClickListener((AdapterView.OnItemClickListener) null);
        lv.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) null);
    }

    private final SyncedSessionsFragment fragment;
}
