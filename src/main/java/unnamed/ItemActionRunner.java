/*
 * Runs a per-item animation over the rows of a BookmarksListView and reports once all of them have
 * finished. Subclasses supply animateItem, and both factories build AnimatedItemActions, either
 * over a list or over a single entry.
 */
package unnamed;

import android.widget.FrameLayout;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

abstract class ItemActionRunner {

    protected final List items;
    protected final BookmarksListView listView;

    ItemActionRunner(List items, BookmarksListView listView, byte b) {
        this(items, listView);
    }

    private ItemActionRunner(List items, BookmarksListView listView) {
        this.items = items;
        this.listView = listView;
    }

    public static ItemActionRunner ofList(List items, BookmarksListView listView) {
        return new AnimatedItemActions(items, listView, (byte) 0);
    }

    public static ItemActionRunner ofItem(BookmarkEntry item, BookmarksListView listView) {
        BookmarkEntry[] itemArray = new BookmarkEntry[]{item};
        return new AnimatedItemActions(Arrays.asList(itemArray), listView, (byte) 0);
    }

    public boolean runAll() {
        return runAllThen(null);
    }

    /**
     * Only items whose row view is found are animated and counted. For example, 3 items with 2
     * rows found set the counter to 2, and the callback runs after the second animation ends.
     * Returns false when nothing was animated, by which point the callback has already run.
     */
    public boolean runAllThen(ItemsCallback callback) {
        AtomicInteger counter = new AtomicInteger();
        Runnable counterTask = new AnimationCounterTask(this, counter, callback);
        for (Object obj : items) {
            BookmarkEntry entry = (BookmarkEntry) obj;
            FrameLayout view = listView.findItemView(entry);
            if (view != null) {
                counter.incrementAndGet();
                animateItem(view, counterTask);
            }
        }
        boolean animating;
        if (counter.get() == 0) {
            counterTask.run();
            animating = false;
        } else {
            animating = true;
        }
        return animating;
    }

    /**
     * onDone must run later, not inside this call. The counter rises one item at a time, so an
     * early decrement could reach zero before the remaining items are counted.
     */
    protected abstract void animateItem(FrameLayout view, Runnable onDone);
}
