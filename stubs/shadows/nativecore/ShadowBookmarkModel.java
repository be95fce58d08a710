// Stand-in for the native bookmark model (BookmarkModel), which can't be had here.
package nativecore;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.utilities.GURL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The model's natives over BookmarkStore: the tree is loaded from the start. */
@Implements(value = BookmarkModel.class, isInAndroidSdk = false)
public class ShadowBookmarkModel {
    /**
     * Each native call goes to the shared BookmarkStore, whose ids serve as node handles; the
     * model handle passed in is ignored, so there is only one tree, and reset swaps in an empty
     * tree that keeps the registered observers.
     */
    private static BookmarkStore store() {
        return BookmarkStore.instance;
    }

    /**
     * Empties the tree. The observers stay: the Java side keeps its model, and its registration,
     * for the life of the process.
     */
    @Resetter
    public static void reset() {
        BookmarkStore fresh = new BookmarkStore();
        fresh.observers.putAll(BookmarkStore.instance.observers);
        BookmarkStore.instance = fresh;
    }

    /** The model the sync engine holds. */
    static BookmarkModel model() {
        return NativeHandles.create(BookmarkModel.class, BookmarkStore.MODEL);
    }

    @Implementation
    protected static long nativeAddObserver(long model, BookmarkModel.Observer observer) {
        return store().addObserver(observer);
    }

    @Implementation
    protected static void nativeRemoveObserver(long model, long observer) {
        store().observers.remove(observer);
    }

    @Implementation
    protected static BookmarkNode nativeAddFolder(long model, BookmarkNode parent, int index, String title) {
        return BookmarkStore.wrap(store().add(parent.nativePointer, index, title, null, true));
    }

    @Implementation
    protected static BookmarkNode nativeAddUrl(long model, BookmarkNode parent, int index, String title, GURL url) {
        if (url == null || !GURL.nativeIsValid(url.nativePointer)) {
            return null;
        }
        return BookmarkStore.wrap(store().add(parent.nativePointer, index, title, url.toString(), false));
    }

    @Implementation
    protected static void nativeRemove(long model, BookmarkNode node) {
        store().remove(node.nativePointer);
    }

    @Implementation
    protected static BookmarkNode nativeGetUserRootNode(long model) {
        return BookmarkStore.wrap(BookmarkStore.USER_ROOT);
    }

    @Implementation
    protected static BookmarkNode nativeGetBookmarkBarNode(long model) {
        return BookmarkStore.wrap(BookmarkStore.BOOKMARK_BAR);
    }

    @Implementation
    protected static BookmarkNode nativeGetUnsortedNode(long model) {
        return BookmarkStore.wrap(BookmarkStore.UNSORTED);
    }

    @Implementation
    protected static BookmarkNode nativeGetBookmarkNodeById(long model, long id) {
        return store().inTree(id) ? BookmarkStore.wrap(id) : null;
    }

    @Implementation
    protected static boolean nativeIsLoaded(long model) {
        return true;
    }

    @Implementation
    protected static void nativeSetTitle(long model, BookmarkNode node, String title) {
        store().setTitle(node.nativePointer, title);
    }

    @Implementation
    protected static void nativeSetUrl(long model, BookmarkNode node, GURL url) {
        store().setUrl(node.nativePointer, url.toString());
    }

    @Implementation
    protected static void nativeMove(long model, BookmarkNode node, BookmarkNode newParent, int index) {
        store().move(node.nativePointer, newParent.nativePointer, index);
    }

    /**
     * Does nothing here: the store keeps its tree only in memory.
     */
    @Implementation
    protected static void nativeCommitPendingChanges(long model) {
    }
}
