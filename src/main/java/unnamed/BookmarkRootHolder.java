package unnamed;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the bookmark model, its user root node and a map of nodes.
 */
public final class BookmarkRootHolder implements ActionArgs {
    /**
     * Raw map, empty until filled by callers.
     */
    public final Map nodesById = new HashMap();
    public final BookmarkModel model;
    public BookmarkNode userRoot;

    public BookmarkRootHolder(BookmarkModel model) {
        this.model = model;
        // Looked up once through the model's native handle. The field is not final and can be
        // replaced later.
        this.userRoot = BookmarkModel.nativeGetUserRootNode(this.model.nativePtr);
    }
}
