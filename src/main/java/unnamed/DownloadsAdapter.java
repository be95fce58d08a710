/*
 * Adapts the download snapshot, with optional section headers, to a ListView and tracks which row
 * view currently shows each download. reload rebuilds the DownloadList from the download manager,
 * and getCount, getItem and getView map list positions onto headers and downloads using the list's
 * activeIndex. viewsByItem lets the event handler and click listener reach one row without
 * rebinding the list. diff removes items from the snapshot in place and apply puts them back,
 * recomputing the section boundary each time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.downloads.DownloadView;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class DownloadsAdapter extends BaseAdapter implements DownloadObserver, DiffableList {
   
    /**
     * Shared header rows created once in the static block and reused by every DownloadList.
     */
    static final HeaderItem activeHeader;
    static final HeaderItem finishedHeader;
    public final DownloadEventHandler eventHandler;
    DownloadList itemList;
    Download selectedItem;
    private final ListView listView;
    /**
     * Maps each download to the row view last bound to it; an entry goes stale when its view is
     * recycled for another download, which findViewFor detects.
     */
    private final AbstractMap viewsByItem;
    private final int animDuration;
    DeleteListener deleteListener;

    public DownloadsAdapter(ListView listView) {
        this.viewsByItem = new HashMap();
        this.listView = listView;
        this.animDuration = this.listView.getContext().getResources().getInteger(ActivityHelper.animDurationId);
        this.reload();
        this.eventHandler = new DownloadEventHandler(this, (byte)0);
    }

    final void reload() {
        // Bindings are cleared because positions may change in the new snapshot; rows re-register
        // as getView binds them.
        this.viewsByItem.clear();
        this.itemList = DownloadList.create(Collections.unmodifiableList(ServiceLocator.getDownloadManager().downloads));
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        Object item = this.getItem(position);
        View result;
        if(item instanceof Download) {
            Download download = (Download)item;
            DownloadView reusableView = (DownloadView)convertView;
            result = reusableView;
            if(result == null) {
                reusableView = (DownloadView)LayoutInflater.from(parent.getContext()).inflate(LayoutIds.downloadItemLayout, parent, false);
                result = reusableView;
            } else {
                // A recycled row may keep the margin and height left by an expand or collapse
                // animation, so both are reset before rebinding.
                ExpandCollapseAnimation.resetMargin(reusableView.views.container);
                resetHeight(result);
            }

            reusableView.listener = this;
            // Expanded state follows selectedItem, so an open detail panel survives recycling.
            reusableView.setDownload(download, download == this.selectedItem);
            reusableView.setTag(ViewIds.tagReusable, Boolean.valueOf(true));
            reusableView.setTag(ViewIds.tagBound, Boolean.valueOf(true));
            // Any other view still mapped to this download is unbound, so two rows never show and
            // update the same download.
            DownloadView previous = (DownloadView)this.viewsByItem.remove(download);
            if(previous != null && previous != result && previous.download == download) {
                previous.setDownload((Download)null, false);
            }

            this.viewsByItem.put(download, result);
        } else {
            HeaderItem header = (HeaderItem)item;
            TextView textView;
            if(convertView == null) {
                textView = (TextView)LayoutInflater.from(parent.getContext()).inflate(LayoutIds.headerItemLayout, parent, false);
            } else {
                textView = (TextView)convertView;
            }

            textView.setText(header.textResId);
            SwipeDismissTouchListener.setTagLocked(textView, true);
            resetHeight(textView);
            result = textView;
        }

        return result;
    }

    private static void resetHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // -2 is WRAP_CONTENT; it undoes a fixed height an animation may have set, and
        // setLayoutParams runs only when the height actually differs.
        if(lp.height != -2) {
            lp.height = -2;
            view.setLayoutParams(lp);
        }

    }

    final void animateDetails(DownloadView view, boolean visible) {
        ViewGroup details = view.views.container;
        // Animates only when the requested state differs from the panel's current visibility, so
        // repeated calls do nothing.
        if(visible != (details.getVisibility() == View.VISIBLE)) {
            ExpandCollapseAnimation anim = new ExpandCollapseAnimation(this.listView, view, details, this.animDuration);
            anim.setInterpolator(Interpolators.ACCELERATE_DECELERATE);
            details.startAnimation(anim);
        }

    }

    /**
     * Returns the row currently showing download, or null; a mapped view that has since been bound
     * to another download is dropped from the map.
     */
    final DownloadView findViewFor(Download download) {
        DownloadView view = (DownloadView)this.viewsByItem.get(download);
        if(view == null) {
            view = null;
        } else {
            DownloadView current = view;
            if(view.download != download) {
                this.viewsByItem.remove(download);
                current = null;
            }

            view = current;
        }

        return view;
    }

    /**
     * One row per download plus one per header, e.g. three downloads with both headers gives 5.
     */
    public final int getCount() {
        DownloadList list = this.itemList;
        int size = list.items.size();
        if(list.topHeader != null) {
            ++size;
        }

        if(list.bottomHeader != null) {
            ++size;
        }

        return size;
    }

    /**
     * With both headers, items [A,B,C] and activeIndex 2, positions 0 to 4 map to the active
     * header, A, B, the finished header, then C: position 3 gives index 2, which equals
     * activeIndex, and position 4 gives index 3, shifted down to 2.
     */
    public final Object getItem(int position) {
        DownloadList list = this.itemList;
        int index = position;
        if(list.topHeader != null) {
            if(position == 0) {
                return list.topHeader;
            }

            index = position - 1;
        }

        if(list.bottomHeader != null) {
            if(index == list.activeIndex || list.items.isEmpty() && index == 0) {
                return list.bottomHeader;
            }

            if(index > list.activeIndex) {
                --index;
            }
        }

        return list.items.get(index);
    }

    public final long getItemId(int position) {
        return (long)this.getItem(position).hashCode();
    }

    public final int getViewTypeCount() {
        // Headers are type 0 and downloads type 1, so the convertView getView receives always has
        // the class its casts expect.
        return 2;
    }

    public final int getItemViewType(int position) {
        return this.getItem(position) instanceof HeaderItem?0:1;
    }

    /**
     * Puts back the items a previous diff removed; when restore reports a change, the boundary is
     * recomputed before the list redraws.
     */
    public final void apply(ListDiff diff) {
        if(diff.restore(this.itemList.items)) {
            this.itemList.updateActiveIndex();
            this.notifyDataSetChanged();
        }

    }

    /**
     * Removes the given items from the snapshot in place and returns what was removed so apply can
     * put it back. Every removed download loses its row binding and, if selected, the selection;
     * one still in progress is also cancelled.
     */
    public final ListDiff diff(Collection items) {
        ListDiff diff = ListDiff.diff(items, this.itemList.items);
        if(!diff.isEmpty()) {
            this.itemList.updateActiveIndex();
            Iterator iterator = diff.iterator();

            while(iterator.hasNext()) {
                IndexedItem entry = (IndexedItem)iterator.next();
                Download download = (Download)entry.item;
                // States are numbered from 1, hence the -1; case 1 (in progress) falls through
                // into the unbinding code after cancelling.
                switch(DownloadStateSwitchMap.byState[download.getState() - 1]) {
                case 1:
                    download.cancel(true);
                default:
                    DownloadView view = (DownloadView)this.viewsByItem.remove(download);
                    if(view != null) {
                        view.setDownload((Download)null, false);
                    }

                    if(this.selectedItem == download) {
                        this.selectedItem = null;
                    }
                }
            }

            this.notifyDataSetChanged();
        }

        return diff;
    }

    /**
     * Runs the row action for the download's current state: cancel while in progress, open the
     * file when completed, and pause(true) when paused or failed; any state without a mapped case
     * does nothing.
     */
    public final void onDownloadChanged(Download download) {
        switch(DownloadStateSwitchMap.byState[download.getState() - 1]) {
        case 1:
            download.cancel(true);
            break;
        case 2:
            DownloadManager.openFile(download, this.listView.getContext());
            break;
        case 3:
        case 4:
            download.pause(true);
            break;
        }

    }

    /**
     * deleteListener is set by the fragment in onCreateView and must be set before any row reports
     * a removal.
     */
    public final void onDownloadRemoved(Download download) {
        this.deleteListener.onDelete(download);
    }

    static {
        activeHeader = new HeaderItem(LayoutIds.downloadsActiveLabel, (byte)0);
        finishedHeader = new HeaderItem(LayoutIds.downloadsFinishedLabel, (byte)0);
    }

}
