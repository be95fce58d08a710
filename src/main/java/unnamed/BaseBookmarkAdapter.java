/*
 * The model's change callbacks pass through isShown and usually end in reload, which rebuilds the
 * rows from the folder's children. buildItems calls prepareActions on each row and then
 * filterChildren, and reload notifies the list. Removals go through removeItems, which hands the
 * visible rows to the subclass's performAction and reloads only when its callback fires. diff and
 * apply run ListDiff against the live rows and notify only when something changed.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Shows the children of one bookmark folder as BookmarkEntry rows, and follows the model's
 * changes to that folder. Removed rows are animated out through the subclass's actions first.
 */
public abstract class BaseBookmarkAdapter extends BaseAdapter implements HistoryListener, DiffableList {
    /** The folder shown; null shows nothing. */
    BookmarkFolder folder;
    /**
     * reload replaces this list rather than filling it, so a view returned earlier by getEntries
     * keeps showing the old rows.
     */
    private List entries = new ArrayList();

    protected abstract ListView getListView();

    /** Starts loading what the adapter needs besides the folder. */
    public abstract void loadData();

    protected abstract void performAction(BookmarkEntry item, ItemsCallback done);

    protected abstract void performAction(List items, ItemsCallback done);

    protected abstract void prepareActions(BookmarkEntry item);

    public void initialize() {
        // Only starts loading; no rows exist until the first reload.
        loadData();
    }

    /** Rebuilds the rows from the folder. */
    public void reload() {
        entries = buildItems(folder);
        notifyDataSetChanged();
    }

    public void refresh() {
        reload();
    }

    /** One row per child of parent, then filterChildren. */
    protected List buildItems(BookmarkFolder parent) {
        List list = new ArrayList();
        if (parent != null) {
            for (Object child : parent.getChildren()) {
                // Each child is cast to BookmarkNode. prepareActions runs on every row, including
                // rows that filterChildren then drops.
                BookmarkEntry entry = BookmarkEntry.forNode((BookmarkNode) child);
                prepareActions(entry);
                list.add(entry);
            }
            filterChildren(list, parent);
        }
        return list;
    }

    /** Leaves out rows that are being removed. */
    protected void filterChildren(List children, BookmarkFolder parent) {
        // Walks backwards so that removing index i does not shift the indexes still to be visited.
        for (int i = children.size() - 1; i >= 0; i--) {
            if (((BookmarkEntry) children.get(i)).collapsed) {
                children.remove(i);
            }
        }
    }

    public void clear() {
        entries.clear();
        notifyDataSetChanged();
    }

    public void addItem(Bookmark item, BookmarkFolder parent) {
        // The arguments are ignored; the whole list is rebuilt from the folder.
        reload();
    }

    public void addItems(Collection items, BookmarkFolder parent) {
        reload();
    }

    /** Animates the rows of the removed nodes out, then rebuilds the list. */
    private void removeItems(Collection nodes) {
        // Collects only the rows now shown whose node is among the removed nodes; removed nodes
        // without a row are skipped.
        List shown = new ArrayList();
        for (Object entry : entries) {
            if (nodes.contains(((BookmarkEntry) entry).node)) {
                shown.add(entry);
            }
        }
        ItemsCallback reload = new ItemsCallback() {
            @Override
            public void onItems(List items) {
                reload();
            }
        };
        // With no visible rows it reloads at once. One row uses the single-item action and several
        // use the list action; for example, 3 removed nodes of which 2 are shown go to the list
        // action with 2 rows. In both cases the rebuild waits for the callback.
        if (shown.isEmpty()) {
            reload();
        } else if (shown.size() == 1) {
            performAction((BookmarkEntry) shown.get(0), reload);
        } else {
            performAction(shown, reload);
        }
    }

    private boolean isShown(BookmarkFolder parent) {
        // A null folder matches nothing, so no callback reacts until a folder is set.
        return folder != null && folder.equals(parent);
    }

    public List getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public List getAllItems() {
        return getEntries();
    }

    public BookmarkEntry getEntry(int position) {
        return (BookmarkEntry) entries.get(position);
    }

    @Override
    public BookmarkEntry getItem(int position) {
        return getEntry(position);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the node's id, so a row keeps its id across rebuilds.
        return getEntry(position).node.getId();
    }

    @Override
    public ListDiff diff(Collection toRemove) {
        // The ListDiff works on the live entries list; the adapter only notifies when the diff is
        // not empty.
        ListDiff diff = ListDiff.diff(toRemove, entries);
        if (!diff.isEmpty()) {
            notifyDataSetChanged();
        }
        return diff;
    }

    @Override
    public void apply(ListDiff diff) {
        // restore reports whether it changed the rows, and only then is the list notified.
        if (diff.restore(entries)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onFolderChanged(BookmarkFolder changed) {
        if (isShown(changed)) {
            reload();
        }
    }

    @Override
    public void onItemRemoved(BookmarkNode node, BookmarkFolder parent) {
        if (isShown(parent)) {
            removeItems(Collections.singletonList(node));
        }
    }

    @Override
    public void onItemsRemoved(Collection nodes, BookmarkFolder parent) {
        if (isShown(parent)) {
            removeItems(nodes);
        }
    }

    @Override
    public void onItemAdded(BookmarkNode node, BookmarkFolder parent) {
        if (isShown(parent)) {
            // The node is cast to Bookmark, although addItem ignores it and reloads.
            addItem((Bookmark) node, parent);
        }
    }

    @Override
    public void onItemMoved(BookmarkNode node, BookmarkFolder fromParent, BookmarkFolder toParent) {
        // A single move rebuilds when either end is the shown folder.
        if (isShown(fromParent) || isShown(toParent)) {
            reload();
        }
    }

    @Override
    public void onItemsMoved(Collection nodes, BookmarkFolder fromParent, BookmarkFolder toParent) {
        // The destination is checked first; if both ends are shown, addItems handles it, which
        // also rebuilds.
        if (isShown(toParent)) {
            addItems(nodes, toParent);
        } else if (isShown(fromParent)) {
            reload();
        }
    }

    @Override
    public void onItemChanged(BookmarkNode node, BookmarkFolder parent) {
        if (isShown(parent)) {
            reload();
        }
    }

    @Override
    public void onReset() {
        // A reset rebuilds whatever folder is set, without the isShown check.
        reload();
    }
}
