/*
 * Adapts a folder's children to the folder dialog's list, optionally sorted by the given
 * comparator. An empty folder is shown as one header row built by the subclass, so the count is at
 * least one. Rows use two view types, header and item, each with its own layout, and a row is
 * enabled only when it is a folder the fragment reports as selectable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.custom_views.StylingTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FolderListAdapter extends BaseAdapter {
    private final int itemLayout;
    private ListItem header;
    List items;
    private final Comparator comparator;
    private final int headerLayout;
    final FolderDialogFragment fragment;

    public FolderListAdapter(FolderDialogFragment fragment, FolderItem2 folder, int itemLayout, Comparator comparator) {
        super();
        this.headerLayout = LayoutIds.bv;
        this.fragment = fragment;
        this.itemLayout = itemLayout;
        this.comparator = comparator;
        // Fills items before the adapter is handed to the list view.
        setFolder(folder);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public abstract ListItem createHeaderItem(FolderItem2 item2);

    /**
     * Replaces the whole data set and notifies observers; called again by refresh for each folder
     * change.
     */
    public void setFolder(FolderItem2 folder) {
        List rawItems = folder.getChildren();
        if(rawItems.isEmpty()) {
            items = new ArrayList(1);
            header = this.createHeaderItem(folder);
            items.add(header);
        } else  {
            // A non-empty child list is used as returned and sorted in place on that list.
            items = rawItems;
            header = null;
            if(this.comparator != null) {
                Collections.sort(items, this.comparator);
            }
        }
        this.notifyDataSetChanged();
    }

    public abstract int getDisplayType(ListItem item);

    @Override
    public int getItemViewType(int position) {
        // Type 1 for headers and 0 for everything else, matching getViewTypeCount of 2 so recycled
        // views keep the right layout.
        return (this.getItemAt(position).getType() == EntryKind.HEADER) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    private ListItem getItemAt(int position) {
        return (ListItem)this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = this.getItemAt(position);
        // A recycled view is reused as is; because getItemViewType separates headers from items,
        // its layout already matches the item's kind.
        StylingTextView textView = (StylingTextView)convertView;
        if(textView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            boolean isHeader = item.getType() == EntryKind.HEADER;
            textView = (StylingTextView)inflater.inflate(isHeader ? this.headerLayout : this.itemLayout, parent, false);
            if(isHeader) {
                // Header rows get false for both tags, other rows true.
                textView.setTag(ViewIds.cs, Boolean.valueOf(false));
                textView.setTag(ViewIds.cr, Boolean.valueOf(false));
            } else {
                textView.setTag(ViewIds.cs, Boolean.valueOf(true));
                textView.setTag(ViewIds.cr, Boolean.valueOf(true));
            }
        }

        // Only folders can be enabled; other kinds render disabled, and FolderDialogFragment
        // ignores clicks on disabled rows.
        boolean enabled = false;
        if(item.getType() == EntryKind.FOLDER) {
            FolderItem2 folder = (FolderItem2)item;
            enabled = this.fragment.isSelectable(folder);
        }

        textView.setEnabled(enabled);
        // The placeholder header of an empty folder gets display type 0 and so no icon; other
        // items get the drawable from getDisplayType, where 0 also means none.
        int displayType = this.header == item ? 0 : this.getDisplayType(item);
        Drawable icon = displayType != 0 ? IconDrawables.loadDrawable(parent.getContext(), displayType) : null;
        textView.setStartEndDrawables(icon, null, true);
        textView.setText(item.getTitle(textView.getResources()));
        return textView;
    }
}
