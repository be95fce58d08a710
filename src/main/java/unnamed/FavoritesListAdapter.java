/*
 * Flattens a root folder and its expanded subfolders into one Android list, each expanded folder's
 * children following its own row. Expanded folders are kept sorted by position, which getCount and
 * getItemAt walk to map a flat position either to a child or back to a top-level index. Expanding
 * attaches a shared observer so edits inside the folder refresh the list. Each refresh rebinds the
 * views handed out since the last one and drops expanded folders whose position has gone negative.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class FavoritesListAdapter extends FavoriteAdapter {
    /**
     * Sorted by ascending folder position; getItemAt relies on this order so only folders before a
     * position shift it.
     */
    private final List expandedFolders = new LinkedList();
    private final AdapterChangeObserver observer = new AdapterChangeObserver(this, (byte) 0);
    /**
     * Views returned by getView since the last reset; resetViews rebinds and forgets them.
     */
    private final Set visibleViews = new HashSet();

    public FavoritesListAdapter(FolderItem folder) {
        super(folder);
    }

    public final void addObserver(FolderChangeListener listener) {
        folder.addObserver(listener);
    }

    @Override
    public final int getCount() {
        // Top-level rows plus each expanded folder's children; for example, 5 items with one
        // expanded folder of 3 gives 8.
        int count = super.getCount();
        for (FolderItem openItem : (List<FolderItem>) this.expandedFolders) {
            count += openItem.getCount();
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    public final FavoriteItem getItemAt(int position) {
        int index = position;
        // Example: one folder at position 2 with 3 children. Position 4 gives 4-2=2, within 3, so
        // child 1. Position 6 gives 4, past 3, so index drops to 3 and ends as top-level item 3.
        for (FolderItem openItem : (List<FolderItem>) this.expandedFolders) {
            if (openItem.position >= index) {
                break;
            } else if (index - openItem.position <= openItem.getCount()) {
                return openItem.getItem((index - openItem.position) - 1);
            } else {
                index -= openItem.getCount();
            }
        }
        // No expanded folder claimed the position, so index is now a top-level index.
        return (FavoriteItem) super.getItem(index);
    }

    public final boolean isExpanded(FolderItem item) {
        for (FolderItem currentItem : (List<FolderItem>) this.expandedFolders) {
            // Matches by equals, while collapsing matches by identity.
            if (currentItem.equals(item)) return true;
        }
        return false;
    }

    final void setFolderExpanded(FolderItem item, boolean expand) {
        int position = item.position;
        ListIterator it = this.expandedFolders.listIterator();
        // Keeps the list sorted: the folder goes before the first one at a higher position, or at
        // the end. An equal folder already present means no change and no second observer.
        if (expand) {
            while (true) {
                if (!it.hasNext()) {
                    this.expandedFolders.add(item);
                    item.addObserver(this.observer);
                    notifyDataSetChanged();
                    return;
                }
                FolderItem openItem = (FolderItem) it.next();
                if (openItem.position > position) {
                    // Steps back so that add inserts before the folder just read, not after it.
                    it.previous();
                    it.add(item);
                    item.addObserver(this.observer);
                    notifyDataSetChanged();
                    return;
                } else if (openItem.equals(item)) {
                    return;
                }
            }
        } else {
            // Stops at the first folder past the target's position, since sorting means the target
            // can't come later; a folder that isn't found is left alone.
            while (it.hasNext()) {
                FolderItem openItem2 = (FolderItem) it.next();
                if (openItem2.position > position) {
                    break;
                } else if (openItem2 == item) {
                    it.remove();
                    item.removeObserver(this.observer);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        resetViews();
        if (!this.expandedFolders.isEmpty()) {
            ListIterator it = this.expandedFolders.listIterator();
            while (it.hasNext()) {
                FolderItem openItem = (FolderItem) it.next();
                // A negative position means the folder is no longer placed; it is collapsed and
                // unwatched, and removing through the iterator is allowed mid-walk.
                if (openItem.position < 0) {
                    it.remove();
                    openItem.removeObserver(this.observer);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        this.visibleViews.add(view);
        return view;
    }

    private void resetViews() {
        for (View view : (Set<View>) this.visibleViews) {
            bindView(view, GridViewType.LIST);
        }
        this.visibleViews.clear();
    }

    public final void removeObserver(FolderChangeListener listener) {
        resetViews();
        this.folder.removeObserver(listener);
        // Unwatches every expanded folder but keeps them in expandedFolders, so the expanded state
        // itself stays.
        for (FolderItem openItem : (List<FolderItem>) this.expandedFolders) {
            openItem.removeObserver(this.observer);
        }
    }
}
