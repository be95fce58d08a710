// Stand-in for the native bookmark model's nodes (BookmarkNode), which can't be had here.
package nativecore;

import com.opera.android.bookmarks.BookmarkNode;
import com.opera.android.utilities.GURL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A node's data and children, read from BookmarkStore; the node handle is its id. */
@Implements(value = BookmarkNode.class, isInAndroidSdk = false)
public class ShadowBookmarkNode {
    /**
     * Reads node data from the current BookmarkStore, the handle being the id; a missing URL gives
     * an empty GURL and a parentless node a null parent.
     */
    private static BookmarkStore.Node node(long handle) {
        return BookmarkStore.instance.get(handle);
    }

    @Implementation
    protected static long nativeGetId(long node) {
        return node;
    }

    @Implementation
    protected static boolean nativeIsFolder(long node) {
        return node(node).folder;
    }

    @Implementation
    protected static String nativeGetTitle(long node) {
        return node(node).title;
    }

    @Implementation
    protected static BookmarkNode nativeGetParent(long node) {
        return BookmarkStore.wrap(node(node).parent);
    }

    @Implementation
    protected static GURL nativeGetUrl(long node) {
        String url = node(node).url;
        return new GURL(url == null ? "" : url);
    }

    @Implementation
    protected static int nativeGetSize(long node) {
        return node(node).children.size();
    }

    @Implementation
    protected static BookmarkNode nativeGetChild(long node, int index) {
        return BookmarkStore.wrap(node(node).children.get(index));
    }

    @Implementation
    protected static long nativeGetDateFolderModified(long node) {
        return node(node).dateModified;
    }
}
