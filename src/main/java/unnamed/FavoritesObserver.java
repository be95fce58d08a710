/*
 * Mirrors the native favorites tree into FolderItem objects for a NativeBookmarkManager. onReady
 * and onLoaded run any pending store migrations, and onLoaded then starts the manager's load.
 * After that, the add, remove, move and change callbacks find the mirrored container through
 * findContainer and apply the same edit to it. Along the way they keep the manager's top-level
 * folder list, its title prefix index and its change listeners in step.
 */
package unnamed;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.favorites.NativeSavedPage;

public final class FavoritesObserver extends NativeFavorites.Observer {
    final NativeBookmarkManager controller;

    protected FavoritesObserver(NativeBookmarkManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onReady() {
        // A migration counts as done only when a handler exists; with none it stays pending and is
        // retried on the next callback.
        if (AdFilter.isMigrationPending(StoreType.OLD_FAVORITES)) {
            MigrationStep migrator = ServiceLocator.getRequestHandler(StoreType.OLD_FAVORITES);
            if (migrator != null) {
                migrator.migrate(null, null);
                AdFilter.markMigrated(StoreType.OLD_FAVORITES);
            }
        }
    }

    @Override
    public final void onLoaded() {
        // Speed dial migrates before saved pages, and both finish before beginLoad runs.
        if (AdFilter.isMigrationPending(StoreType.SPEED_DIAL)) {
            MigrationStep migrator = ServiceLocator.getRequestHandler(StoreType.SPEED_DIAL);
            if (migrator != null) {
                migrator.migrate(null, null);
                AdFilter.markMigrated(StoreType.SPEED_DIAL);
            }
        }
        if (AdFilter.isMigrationPending(StoreType.SAVED_PAGES)) {
            MigrationStep migrator = ServiceLocator.getRequestHandler(StoreType.SAVED_PAGES);
            if (migrator != null) {
                migrator.migrate(null, null);
                AdFilter.markMigrated(StoreType.SAVED_PAGES);
            }
        }
        controller.beginLoad();
    }

    @Override
    public final void onAdded(long parentId, long itemId, int position) {
        FavoriteItem newItem;
        FolderItem root = findContainer(parentId);
        // Items already mirrored, or in a container that isn't, are skipped, so replayed or
        // repeated events add nothing.
        if (root != null && root.findById(itemId) == null) {
            NativeFavorite favorite = controller.favorites.getFavorite(itemId);
            // Picks the wrapper type. Non-local folders become synced folders, and those directly
            // under devicesRoot also join topLevelFolders. Local folders are told apart by the
            // native bookmarks, saved-pages and feeds checks, with a plain folder item as the
            // fallback.
            if (favorite.isFolder()) {
                if (!controller.favorites.isLocal(itemId)) {
                    newItem = new SyncedFolderItem((NativeFolder) favorite);
                    if (parentId == controller.devicesRoot.getId()) {
                        controller.topLevelFolders.add((FolderItem) newItem);
                    }
                } else if (controller.favorites.nativeIsBookmarksFolder(controller.favorites.nativeHandle, itemId)) {
                    newItem = new FolderFavorite((NativeFolder) favorite, RecycleKey.BOOKMARK_FOLDER_VIEW_TYPE, LayoutIds.bookmarksFolder);
                } else if (controller.favorites.nativeIsSavedPages(controller.favorites.nativeHandle, itemId)) {
                    newItem = new FolderViewItem((NativeFolder) favorite, RecycleKey.SAVED_PAGE_FOLDER_VIEW_TYPE, LayoutIds.savedPagesFolder, false);
                } else if (controller.favorites.isFeeds(itemId)) {
                    newItem = new ScaledFolderItem((NativeFolder) favorite, RecycleKey.RSS_BUTTON_VIEW_TYPE, LayoutIds.feedsFolder);
                } else {
                    newItem = new NativeFolderItem((NativeFolder) favorite);
                }
            } else if (favorite.isSavedPage()) {
                NativeSavedPage savedPage = (NativeSavedPage) favorite;
                // Takes the file name after the last slash; for example, "dir/page.obml16" gives
                // "page.obml16", which becomes an ObmlSavedPageItem.
                String pageName = savedPage.getFile().substring(savedPage.getFile().lastIndexOf("/") + 1);
                if (pageName.endsWith(FileUtils.getArchiveExtension())) {
                    newItem = new WebviewSavedPage(savedPage);
                } else if (pageName.endsWith(".obml16") || pageName.indexOf(46) == -1) {
                    newItem = new ObmlSavedPageItem(savedPage);
                } else {
                    // A saved page matching neither check returns before insertItem, so it is not
                    // mirrored and no listener hears of it.
                    return;
                }
            } else if (controller.favorites.isLocal(itemId)) {
                // Only local non-folder favorites are added to the title prefix index; synced ones
                // are not.
                newItem = new NativeFavoriteItem(favorite);
                PrefixIndex store = controller.getStore();
                String title = newItem.getTitle();
                store.addIndex(title, newItem);
            } else {
                newItem = new SyncedFavoriteItem(favorite);
            }
            root.insertItem(position, newItem);
            // As FavoritesObserverAdapter does, listeners get the added item's id.
            for (Object listener : controller.items) {
                ((FavoritesChangeListener) listener).onChildAdded(itemId);
            }
        }
    }

    @Override
    public final void onRemoved(long parentId, long itemId, int position, boolean notify) {
        // An unknown container or item makes the removal a no-op, with no notification.
        FolderItem container = findContainer(parentId);
        if (container != null) {
            FavoriteItem item = container.findById(itemId);
            if (item != null) {
                if (parentId == controller.devicesRoot.getId()) {
                    // Keeps topLevelFolders matching onAdded, which adds only direct children of
                    // devicesRoot.
                    controller.topLevelFolders.remove(item);
                }
                container.removeItem(item);
                for (Object listener : controller.items) {
                    ((FavoritesChangeListener) listener).onChildRemoved(parentId, itemId);
                }
                // Non-movable items are the ones onAdded indexes by title, so their index entry
                // goes too.
                if (!item.isMovable()) {
                    controller.getStore().removeIndex(item);
                }
                // Posted after the listeners have already seen the removal.
                EventBus.post(new ItemHolder(item));
            }
        }
    }

    @Override
    public final void onMoved(long fromParent, long itemId, int fromPos, long toParent, int toPos) {
        FolderItem source = findContainer(fromParent);
        FolderItem target = findContainer(toParent);
        // The move is ignored if either end isn't mirrored.
        if (source == null || target == null) {
            return;
        }
        FavoriteItem item = source.findById(itemId);
        // Within one folder the item is reordered in place; across folders it is removed first,
        // then inserted at toPos in the target.
        if (source == target) {
            source.moveItem(item, toPos);
        } else {
            source.removeItem(item);
            target.insertItem(toPos, item);
        }
    }

    // Looks the folder up directly, else through its parent folder.
    private FolderItem findContainer(long id) {
        FolderItem devices;
        if (id == controller.devicesRoot.getId()) {
            devices = (FolderItem) controller.devicesRoot;
        } else {
            // If the folder is not found directly, it is looked up inside its native parent. If that
            // parent is not mirrored under devicesRoot, null is returned.
            devices = (FolderItem) controller.devicesRoot.findById(id);
            if (devices == null) {
                long favoriteParent = NativeFavorites.getInstance().getFavorite(id).getParent();
                devices = (FolderItem) controller.devicesRoot.findById(favoriteParent);
                if (devices != null) {
                    devices = (FolderItem) devices.findById(id);
                }
            }
        }
        return devices;
    }

    @Override
    public final void onChanged(long parentId, long itemId, int flags) {
        FolderItem container = findContainer(parentId);
        if (container == null) {
            return;
        }
        FavoriteItem item = container.findById(itemId);
        // Bit 1 re-indexes the title by removing the old entry before adding the current one, so a
        // renamed item is not left under its old title. Flags of 5 run both the bit 1 and bit 4
        // branches.
        if ((flags & 1) != 0) {
            item.notifySelected();
            if (!item.isMovable()) {
                controller.getStore().removeIndex(item);
                PrefixIndex store = controller.getStore();
                String title = item.getTitle();
                store.addIndex(title, item);
            }
        }
        // Bit 2 is acted on only for non-movable items.
        if (!item.isMovable() && (flags & 2) != 0) {
            item.notifyDeselected();
        }
        if ((flags & 4) != 0) {
            item.notifyRemoved();
        }
    }
}
