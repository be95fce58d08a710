package unnamed;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder and its ancestors, nearest first, captured so that the folder can be found or made
 * again after it left the model.
 */
final class FolderState {
    private final SimpleBookmarkFolder folder;
    /** SimpleBookmarkFolder copies of the ancestors, parent first. */
    final List ancestors = new ArrayList();

    private FolderState(BookmarkFolder node) {
        folder = SimpleBookmarkFolder.create(node.getId(), node.getTitle(), node.isRoot());
        for (BookmarkFolder f = node.getParent(); f != null; f = f.getParent()) {
            ancestors.add(SimpleBookmarkFolder.create(f.getId(), f.getTitle(), f.isRoot()));
        }
    }

    static FolderState capture(BookmarkFolder node) {
        return new FolderState(node);
    }

    /**
     * Returns the folder from the model; if it is gone, makes it again, with the missing
     * ancestors, under the nearest ancestor still there (or the root).
     */
    BookmarkFolder restore(HistoryModel model) {
        List chain = new ArrayList();
        chain.add(folder);
        chain.addAll(ancestors);
        BookmarkFolder existing = null;
        int missing = 0;
        while (missing < chain.size()) {
            Bookmark found = model.getBookmark(((SimpleBookmarkFolder) chain.get(missing)).getId());
            if (found instanceof BookmarkFolder) {
                existing = (BookmarkFolder) found;
                break;
            }
            missing++;
        }
        if (existing == null) {
            existing = model.getRootFolder();
        }
        for (int i = missing - 1; i >= 0; i--) {
            String title = ((SimpleBookmarkFolder) chain.get(i)).getTitle();
            existing = (BookmarkFolder) model.addBookmark(SimpleBookmarkFolder.create(title), existing);
        }
        return existing;
    }
}
