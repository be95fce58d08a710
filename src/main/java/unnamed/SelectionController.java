package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Takes items out of a list at once but removes them for good only after a while: until then an
 * undo bar at the bottom of the activity puts them back. Each removal is one batch; when the time
 * is over, or another removal starts, the pending batches go to the observer.
 */
public final class SelectionController implements View.OnClickListener {
    private static final long UNDO_TIME_MS = 4000;

    private final Activity activity;
    private final SelectionObserver observer;
    private final DiffableList list;
    private final boolean showCount;
    /** The pending batches; each is a SelectionGroup of IndexedItem. */
    final SelectionGroup selection = new SelectionGroup();
    private final Handler handler = new Handler();
    private final Runnable commitRunnable = new Runnable() {
        @Override
        public void run() {
            commit();
        }
    };
    /** What the undo bar says after the count; lists without their own label use the undo hint. */
    private int labelRes = com.opera.android.mini.R.string.undo_label;
    private TextView undoBar;

    private SelectionController(Activity activity, SelectionObserver observer, DiffableList list, boolean showCount) {
        this.activity = activity;
        this.observer = observer;
        this.list = list;
        this.showCount = showCount;
    }

    /**
     * showCount puts the number of removed items before the label on the undo bar.
     */
    public static SelectionController create(Activity activity, SelectionObserver observer, DiffableList list, boolean showCount) {
        return new SelectionController(activity, observer, list, showCount);
    }

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

    /** Removes the items from the list, with undo. */
    public void setSelected(Collection items) {
        commit();
        ListDiff diff = list.diff(items);
        if (diff.isEmpty()) {
            return;
        }
        SelectionGroup group = new SelectionGroup(diff);
        selection.groups.add(group);
        showUndoBar();
        handler.postDelayed(commitRunnable, UNDO_TIME_MS);
    }

    public void deleteItems(List items) {
        setSelected(items);
    }

    public void addToSelection(List items) {
        setSelected(items);
    }

    /**
     * An item that shows up in the list again is no longer pending removal.
     */
    public void addToSelection(Object item) {
        deselect(item);
    }

    /** Forgets a pending item, which then is neither restored nor passed on. */
    public void deselect(Object item) {
        for (Object g : selection.groups.items) {
            for (Iterator it = ((SelectionGroup) g).groups.items.iterator(); it.hasNext();) {
                if (((IndexedItem) it.next()).item.equals(item)) {
                    it.remove();
                }
            }
        }
    }

    /** Puts the pending items back into the list. */
    public void undo() {
        handler.removeCallbacks(commitRunnable);
        List groups = new ArrayList(selection.groups.items);
        selection.groups.clear();
        hideUndoBar();
        // Later batches go back first, so each batch's recorded indexes are valid again.
        for (int i = groups.size() - 1; i >= 0; i--) {
            list.apply(((SelectionGroup) groups.get(i)).diff);
        }
    }

    /** Passes the pending items on to the observer as removed. */
    public void commit() {
        handler.removeCallbacks(commitRunnable);
        hideUndoBar();
        if (selection.groups.isEmpty()) {
            return;
        }
        List items = new ArrayList();
        for (Object g : selection.groups.items) {
            for (Object entry : ((SelectionGroup) g).groups.items) {
                items.add(((IndexedItem) entry).item);
            }
        }
        selection.groups.clear();
        if (!items.isEmpty()) {
            observer.onItemsRemoved(Collections.unmodifiableList(items));
        }
    }

    /** Drops the pending batches without passing them on. */
    public void reset() {
        handler.removeCallbacks(commitRunnable);
        selection.groups.clear();
        hideUndoBar();
    }

    /** Ends the undo time now. */
    public void dismiss() {
        commit();
    }

    @Override
    public void onClick(View view) {
        undo();
    }

    private int pendingCount() {
        int count = 0;
        for (Object g : selection.groups.items) {
            count += ((SelectionGroup) g).groups.size();
        }
        return count;
    }

    private void showUndoBar() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (undoBar == null) {
            undoBar = new TextView(activity);
            undoBar.setOnClickListener(this);
            // A dark bar of its own, so the notice reads over whatever the list shows.
            int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
            undoBar.setPadding(padding, padding, padding, padding);
            undoBar.setBackgroundColor(0xFF323232);
            undoBar.setTextColor(0xFFFFFFFF);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            content.addView(undoBar, params);
        }
        String label = labelRes != 0 ? activity.getString(labelRes) : "";
        undoBar.setText(showCount ? pendingCount() + " " + label : label);
        undoBar.setVisibility(View.VISIBLE);
    }

    private void hideUndoBar() {
        if (undoBar != null) {
            undoBar.setVisibility(View.GONE);
        }
    }
}
