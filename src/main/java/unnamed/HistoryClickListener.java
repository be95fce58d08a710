package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import java.util.Iterator;

/**
 * Row clicks of the history list: a tap on an entry opens it in the current tab, a tap on a group
 * expands or collapses it, and a long press offers to delete the entry or the group's entries.
 */
public final class HistoryClickListener implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    final HistoryAdapter adapter;

    public HistoryClickListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryItem2 item = adapter.getItemAt(position);
        if (item.getType() == HistoryRowType.ENTRY) {
            EventBus.post(new NavigationRequest(((HistoryEntry2) item).url, AdEventType.HISTORY));
        } else if (item.getType() == HistoryRowType.GROUP) {
            HistoryGroup group = (HistoryGroup) item;
            Integer groupId = Integer.valueOf(group.getId());
            if (adapter.expandedIds.contains(groupId)) {
                adapter.expandedIds.remove(groupId);
            } else {
                adapter.expandedIds.add(groupId);
            }
            adapter.rebuildItems(true);
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final HistoryItem2 item = adapter.getItemAt(position);
        if (item.getType() == HistoryRowType.HEADER) {
            return false;
        }
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, AppResources.HISTORY_DELETE);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                delete(item);
                return true;
            }
        });
        menu.show();
        return true;
    }

    /** Removes the entry, or every entry of the group, from the stored history. */
    static void delete(HistoryItem2 item) {
        BrowsingHistory history = AppCore.instance.history;
        if (item.getType() == HistoryRowType.ENTRY) {
            history.remove(item.getId());
        } else {
            for (Iterator it = ((HistoryGroup) item).children.iterator(); it.hasNext(); ) {
                history.remove(((HistoryItem2) it.next()).getId());
            }
        }
    }
}
