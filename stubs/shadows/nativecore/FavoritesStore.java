// Part of the native core's stand-in: the favorites store behind the NativeFavorites shadows.
package nativecore;

import android.os.Handler;
import android.os.Looper;

import com.opera.android.favorites.NativeFavorites;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree of favorites with stable ids: the devices root holds the local root, which holds the
 * bookmarks and saved pages folders, the feeds folder while feeds are enabled, and the user's
 * favorites. Handles are the ids. Observers hear
 * every change, with the positions the Java tree mirrors; the store loads when the first observer
 * comes, telling it ready, each item added, and loaded.
 */
final class FavoritesStore {
    static final long DEVICES_ROOT = 1;
    static final long LOCAL_ROOT = 2;
    static final long BOOKMARKS = 3;
    static final long SAVED_PAGES = 4;
    static final long FEEDS = 5;

    static final class Node {
        final long id;
        long parent;
        String title;
        String url;
        String file;
        final boolean folder;
        final List<Long> children = new ArrayList<>();

        Node(long id, long parent, String title, String url, boolean folder) {
            this.id = id;
            this.parent = parent;
            this.title = title;
            this.url = url;
            this.folder = folder;
        }
    }

    /** The store of the running test; a new one for each (see ShadowNativeFavorites.reset). */
    static FavoritesStore INSTANCE = new FavoritesStore();

    final Map<Long, Node> nodes = new HashMap<>();
    final Map<Long, NativeFavorites.Observer> observers = new LinkedHashMap<>();
    boolean ready;
    boolean loaded;
    String baseDirectory;
    String savedPageDirectory;
    String feedsTitle = "Feeds";
    private long nextId = 6;

    FavoritesStore() {
        nodes.put(DEVICES_ROOT, new Node(DEVICES_ROOT, 0, "", null, true));
        add(new Node(LOCAL_ROOT, DEVICES_ROOT, "", null, true), -1, false);
        add(new Node(BOOKMARKS, LOCAL_ROOT, "Bookmarks", null, true), -1, false);
        add(new Node(SAVED_PAGES, LOCAL_ROOT, "Saved pages", null, true), -1, false);
    }

    long addObserver(NativeFavorites.Observer observer) {
        long handle = NativeHandles.next();
        observers.put(handle, observer);
        if (!ready) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            });
        }
        return handle;
    }

    private void load() {
        ready = true;
        for (NativeFavorites.Observer observer : new ArrayList<>(observers.values())) {
            observer.onReady();
        }
        announce(LOCAL_ROOT);
        loaded = true;
        for (NativeFavorites.Observer observer : new ArrayList<>(observers.values())) {
            observer.onLoaded();
        }
    }

    private void announce(long folder) {
        List<Long> children = nodes.get(folder).children;
        for (int i = 0; i < children.size(); i++) {
            for (NativeFavorites.Observer observer : new ArrayList<>(observers.values())) {
                observer.onAdded(folder, children.get(i), i);
            }
            announce(children.get(i));
        }
    }

    Node get(long id) {
        return nodes.get(id);
    }

    /** The newest saved page of the URL, or null. */
    Node savedPage(String url) {
        List<Long> pages = nodes.get(SAVED_PAGES).children;
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (url.equals(nodes.get(pages.get(i)).url)) {
                return nodes.get(pages.get(i));
            }
        }
        return null;
    }

    long newId() {
        return nextId++;
    }

    /** Puts the node at position in its parent (-1: at the end) and tells the observers. */
    void add(Node node, int position, boolean notify) {
        nodes.put(node.id, node);
        List<Long> siblings = nodes.get(node.parent).children;
        int at = position < 0 || position > siblings.size() ? siblings.size() : position;
        siblings.add(at, node.id);
        if (notify && loaded) {
            for (NativeFavorites.Observer observer : new ArrayList<>(observers.values())) {
                observer.onAdded(node.parent, node.id, at);
            }
        }
    }

    /** Moves an existing node to position in folder. */
    void move(long id, long folder, int position) {
        Node node = nodes.get(id);
        List<Long> from = nodes.get(node.parent).children;
        int oldPosition = from.indexOf(id);
        long oldParent = node.parent;
        from.remove(oldPosition);
        List<Long> to = nodes.get(folder).children;
        int at = position < 0 || position > to.size() ? to.size() : position;
        to.add(at, id);
        node.parent = folder;
        for (NativeFavorites.Observer observer : new ArrayList<>(observers.values())) {
            observer.onMoved(oldParent, id, oldPosition, folder, at);
        }
        dropIfEmpty(oldParent);
    }

    /** A folder of the user's that a move or removal leaves empty goes, as in the core. */
    private void dropIfEmpty(long folder) {
        Node node = nodes.get(folder);
        if (folder > FEEDS && node.children.isEmpty()) {
            removeNode(folder);
        }
    }

    /** Adds the feeds folder after the other special folders, or removes it. */
    void setFeedsEnabled(boolean enabled) {
        if (enabled && !nodes.containsKey(FEEDS)) {
            add(new Node(FEEDS, LOCAL_ROOT, feedsTitle, null, true), 2, true);
        } else if (!enabled) {
            remove(FEEDS);
        }
    }

    void remove(long id) {
        Node node = nodes.get(id);
        if (node == null || id <= SAVED_PAGES) {
            return;
        }
        removeNode(id);
        dropIfEmpty(node.parent);
    }

    private void removeNode(long id) {
        Node node = nodes.get(id);
        for (long child : new ArrayList<>(node.children)) {
            removeNode(child);
        }
        List<Long> siblings = nodes.get(node.parent).children;
        int position = siblings.indexOf(id);
        siblings.remove(position);
        nodes.remove(id);
        for (NativeFavorites.Observer observer : new ArrayList<>(observers.values())) {
            observer.onRemoved(node.parent, id, position, node.folder);
        }
    }

    /** Tells the observers that the node's title or URL changed (flags: 1 title, 2 URL). */
    void changed(long id, int flags) {
        Node node = nodes.get(id);
        for (NativeFavorites.Observer observer : new ArrayList<>(observers.values())) {
            observer.onChanged(node.parent, id, flags);
        }
    }
}
