// Part of the native core's stand-in: the bookmark tree behind the BookmarkModel and BookmarkNode shadows.
package nativecore;

import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.bookmarks.BookmarkNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree of bookmark folders and URLs with stable ids. Three permanent folders have no parent: the
 * user root, the bookmark bar and the unsorted folder. Node handles are the ids. Every change is
 * told to the model's observers as the model's Observer declares; a removed node keeps its data,
 * without a parent, so observers can still read it.
 */
final class BookmarkStore {
    static final long MODEL = 1;
    static final long USER_ROOT = 1;
    static final long BOOKMARK_BAR = 2;
    static final long UNSORTED = 3;

    static final class Node {
        final long id;
        long parent;
        String title;
        String url;
        final boolean folder;
        long dateModified;
        final List<Long> children = new ArrayList<>();

        Node(long id, long parent, String title, String url, boolean folder) {
            this.id = id;
            this.parent = parent;
            this.title = title;
            this.url = url;
            this.folder = folder;
        }
    }

    static BookmarkStore instance = new BookmarkStore();

    final Map<Long, Node> nodes = new HashMap<>();
    final Map<Long, BookmarkModel.Observer> observers = new LinkedHashMap<>();
    private long nextId = 4;

    BookmarkStore() {
        nodes.put(USER_ROOT, new Node(USER_ROOT, 0, "", null, true));
        nodes.put(BOOKMARK_BAR, new Node(BOOKMARK_BAR, 0, "Bookmarks bar", null, true));
        nodes.put(UNSORTED, new Node(UNSORTED, 0, "Other bookmarks", null, true));
    }

    Node get(long id) {
        return nodes.get(id);
    }

    /** True while the node is one of the permanent folders or hangs below one. */
    boolean inTree(long id) {
        Node node = nodes.get(id);
        while (node != null && node.parent != 0) {
            node = nodes.get(node.parent);
        }
        return node != null && node.id <= UNSORTED;
    }

    static BookmarkNode wrap(long id) {
        return id == 0 ? null : NativeHandles.create(BookmarkNode.class, id);
    }

    private List<BookmarkModel.Observer> observerList() {
        return new ArrayList<>(observers.values());
    }

    long addObserver(BookmarkModel.Observer observer) {
        long handle = NativeHandles.next();
        observers.put(handle, observer);
        return handle;
    }

    /** Adds a new node at index in parent (an index past the end appends) and returns its id. */
    long add(long parent, int index, String title, String url, boolean folder) {
        Node parentNode = nodes.get(parent);
        Node node = new Node(nextId++, parent, title, url, folder);
        nodes.put(node.id, node);
        int at = Math.max(0, Math.min(index, parentNode.children.size()));
        parentNode.children.add(at, node.id);
        parentNode.dateModified = System.currentTimeMillis();
        for (BookmarkModel.Observer observer : observerList()) {
            observer.bookmarkNodeAdded(wrap(parent), at);
        }
        return node.id;
    }

    /** Takes the node and what it holds out of the tree. */
    void remove(long id) {
        Node node = nodes.get(id);
        if (node == null || node.parent == 0) {
            return;
        }
        Node parentNode = nodes.get(node.parent);
        int index = parentNode.children.indexOf(id);
        parentNode.children.remove(index);
        parentNode.dateModified = System.currentTimeMillis();
        long parent = node.parent;
        node.parent = 0;
        for (BookmarkModel.Observer observer : observerList()) {
            observer.bookmarkNodeRemoved(wrap(parent), index, wrap(id));
        }
    }

    /**
     * Moves the node into newParent at index, counted before the node leaves its old place. A move
     * onto its own place, or of a folder into itself or below itself, does nothing.
     */
    void move(long id, long newParent, int index) {
        Node node = nodes.get(id);
        if (node == null || node.parent == 0) {
            return;
        }
        for (Node n = nodes.get(newParent); n != null; n = nodes.get(n.parent)) {
            if (n.id == id) {
                return;
            }
        }
        Node from = nodes.get(node.parent);
        Node to = nodes.get(newParent);
        int oldIndex = from.children.indexOf(id);
        int at = Math.max(0, Math.min(index, to.children.size()));
        if (from == to) {
            if (at == oldIndex || at == oldIndex + 1) {
                return;
            }
            if (at > oldIndex) {
                at--;
            }
        }
        from.children.remove(oldIndex);
        to.children.add(at, id);
        long oldParent = node.parent;
        node.parent = newParent;
        from.dateModified = System.currentTimeMillis();
        to.dateModified = from.dateModified;
        for (BookmarkModel.Observer observer : observerList()) {
            observer.bookmarkNodeMoved(wrap(oldParent), oldIndex, wrap(newParent), at);
        }
    }

    void setTitle(long id, String title) {
        nodes.get(id).title = title;
        changed(id);
    }

    void setUrl(long id, String url) {
        nodes.get(id).url = url;
        changed(id);
    }

    private void changed(long id) {
        for (BookmarkModel.Observer observer : observerList()) {
            observer.bookmarkNodeChanged(wrap(id));
        }
    }
}
