/*
 * Bookmark manager backed by the NativeFavorites singleton. onContextReady sets up the native
 * store, builds a mirrored root holding the local root, and attaches a FavoritesObserver that
 * keeps the mirror in step. The editing methods change only the native tree through NativeFolder
 * and native calls. Lookups go through devicesRoot, which reaches both synced folders and local
 * items.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.utilities.GURL;

import java.util.ArrayList;
import java.util.List;

public final class NativeBookmarkManager extends BookmarkManager2 {
    /**
     * Top of the mirrored tree: the local root is its child, and synced device folders sit beside
     * it.
     */
    NativeFolderItem devicesRoot;
    private NativeFolderItem localRoot;
    NativeFavorites favorites;
    /**
     * Synced folders directly under devicesRoot, maintained by FavoritesObserver's add and remove
     * callbacks.
     */
    final List topLevelFolders = new ArrayList();
    private FavoritesObserver observer;

    private static NativeFolderItem createFolderItem(NativeFolder folder) {
        return new LocalFolderItem(folder);
    }

    @Override
    public final void onContextReady(Context ctx) {
        this.favorites = NativeFavorites.getInstance();
        // The base directory is set before either root is fetched from native.
        this.favorites.nativeSetBaseDirectory(this.favorites.nativeHandle, ctx.getFilesDir().getAbsolutePath());
        this.localRoot = createFolderItem(this.favorites.nativeGetLocalRoot(this.favorites.nativeHandle));
        this.devicesRoot = createFolderItem(this.favorites.nativeGetDevicesRoot(this.favorites.nativeHandle));
        // Putting the local root under devicesRoot lets findById on devicesRoot reach local items
        // too.
        this.devicesRoot.addItem(this.localRoot);
        initialize(ctx);
        // savedPagesDir is read only after initialize(ctx) has run.
        this.favorites.nativeSetSavedPageDirectory(this.favorites.nativeHandle, this.savedPagesDir.getPath());
        this.favorites.setFeedsEnabled(!AppSettings.getInstance().isFeedsDisabled());
        EventBus.register(new FeedsRefreshListener(this, (byte) 0));
        this.observer = new FavoritesObserver(this);
        // The observer is attached before checking the ready state. If native is already ready or
        // loaded, the callbacks are invoked directly, so migrations and beginLoad still happen.
        this.favorites.addObserver(this.observer);
        if (this.favorites.nativeIsReady(this.favorites.nativeHandle)) {
            this.observer.onReady();
            // onLoaded runs here only when native is also ready.
            if (this.favorites.nativeIsLoaded(this.favorites.nativeHandle)) this.observer.onLoaded();
        }
    }

    @Override
    protected final void addBookmark(String folderLabel, String savedLabel, String feedsLabel) {
        // The three labels become the titles of the native bookmarks, saved-pages and feeds
        // folders.
        this.favorites.nativeSetBookmarksFolderTitle(this.favorites.nativeHandle, folderLabel);
        this.favorites.nativeSetSavedPagesTitle(this.favorites.nativeHandle, savedLabel);
        this.favorites.nativeSetFeedsTitle(this.favorites.nativeHandle, feedsLabel);
    }

    @Override
    protected final void onDimensionsChanged(int width, int height) {
        this.favorites.nativeSetRequestGraphicsSizes(this.favorites.nativeHandle, width, height);
    }

    @Override
    public final FolderItem getRootFolder() {
        return this.localRoot;
    }

    @Override
    public final List getAllItems() {
        return this.topLevelFolders;
    }

    @Override
    public final FolderItem getFolderById(long id) {
        return (FolderItem) this.devicesRoot.findById(id);
    }

    @Override
    public final void moveBefore(FavoriteItem item1, FavoriteItem item2) {
        int index;
        if (item2.isMovable()) {
            // Both movable: item2's native children are added to item1's folder. item1 takes
            // item2's title only when its own is empty and item2's is not.
            if (item1.isMovable()) {
                FolderItem source = (FolderItem) item2;
                FolderItem target = (FolderItem) item1;
                String displayTitle = target.getTitle();
                String sourceTitle = source.getTitle();
                if (displayTitle.length() == 0 && sourceTitle.length() > 0)
                    target.setTitle(sourceTitle);
                ((NativeFolderItem) target).getNativeFolder().addAll(((NativeFolderItem) source).getNativeFolder());
            } else {
                NativeFolderItem folder = (NativeFolderItem) item2;
                FolderItem store = item1.actionHandler;
                int idx = store.indexOf(item1);
                index = idx;
                // Example: parent [A, F, B], item1 B at 2 and item2 F at 1. F directly precedes B,
                // so index is 1; B goes into F at 0, and F is added back to the parent at 1.
                if (idx > 0) {
                    FavoriteItem currentItem = store.getItem(idx - 1);
                    if (currentItem == item2) index = idx - 1;
                }
                moveToFolderAt(item1, folder, 0);
                ((NativeFolderItem) store).getNativeFolder().addAt(index, folder.getNativeFolder());
            }
        } else {
            // item2 not movable: a new untitled native folder is created at item1's index, and
            // item1 then item2 are added to it.
            int index2 = item1.actionHandler.indexOf(item1);
            NativeFolder newFolder = this.favorites.nativeCreateFolder(this.favorites.nativeHandle, index2, "");
            newFolder.add(((NativeFavoriteItem) item1).getNativeFavorite());
            newFolder.add(((NativeFavoriteItem) item2).getNativeFavorite());
        }
    }

    @Override
    public final void moveToFolder(FavoriteItem item, FolderItem folder) {
        // Movable items are moved as native folders, other items as native favorites;
        // moveToFolderAt does the same at a given index.
        if (item.isMovable())
            ((NativeFolderItem) folder).getNativeFolder().add((NativeFavorite) ((NativeFolderItem) item).getNativeFolder());
        else
            ((NativeFolderItem) folder).getNativeFolder().add(((NativeFavoriteItem) item).getNativeFavorite());
    }

    @Override
    public final void updateBookmark(String title, String displayText, String url) {
        // An empty url falls back to displayText.
        if (TextUtils.isEmpty(url)) url = displayText;
        GURL target = new GURL(displayText);
        if (!GURL.nativeIsValid(target.nativePointer) && url.indexOf("://") == -1) target = new GURL("http://" + url);
        // Appended after the local root's current last child.
        this.favorites.createFavorite(this.localRoot.getNativeFolder(), this.localRoot.getNativeFolder().size(), title, target);
    }

    @Override
    public final boolean hasBookmark(String title, String displayText, String url) {
        // Creates a native saved page from the arguments, then reports whether its id resolves
        // through findBookmarkById.
        return findBookmarkById(this.favorites.nativeCreateSavedPage(this.favorites.nativeHandle, title, new GURL(displayText), url).getId()) != null;
    }

    @Override
    protected final FolderItem getCurrentFolder() {
        NativeFolder folder = this.favorites.nativeGetSavedPages(this.favorites.nativeHandle);
        // The saved-pages folder is looked up only under the local root; a null native folder
        // gives null.
        if (folder != null)
            return (FolderItem) this.localRoot.findById(folder.getId());
        return null;
    }

    @Override
    public final void reload() {
        NativeFolder folder = this.favorites.nativeGetBookmarksFolder(this.favorites.nativeHandle);
        if (folder != null) localRoot.findById(folder.getId()).notifyRemoved();
    }

    @Override
    public final void moveToFolderAt(FavoriteItem item, FolderItem folder, int index) {
        if (item.isMovable())
            ((NativeFolderItem) folder).getNativeFolder().addAt(index, ((NativeFolderItem) item).getNativeFolder());
        else
            ((NativeFolderItem) folder).getNativeFolder().addAt(index, ((NativeFavoriteItem) item).getNativeFavorite());
    }

    @Override
    public final void removeItem(FavoriteItem item) {
        NativeFavorite favorite = this.favorites.getFavorite(item.getId());
        if (favorite != null && favorite.isFolder() && this.favorites.isFeeds(favorite.getId())) {
            SettingsManager settings = AppSettings.getInstance();
            // Removing the feeds folder stores DISABLED - 1 under the "feeds" setting before the
            // native removal.
            settings.putInt("feeds", FeedsPref.DISABLED - 1);
        }
        this.favorites.nativeRemove(this.favorites.nativeHandle, item.getId());
    }

    @Override
    public final void refresh() {
        // Skipped before onContextReady and until native has loaded.
        if (this.favorites != null && this.favorites.nativeIsLoaded(this.favorites.nativeHandle))
            this.favorites.nativeFlush(this.favorites.nativeHandle);
    }
}
