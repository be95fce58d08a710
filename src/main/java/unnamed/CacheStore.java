package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline copy of one tab's page: a file named after the tab in the offline directory, which
 * a restored tab loads when it was saved for the same URL (FileCheckRunnable). The saved entries
 * themselves are kept by the page engine; the statics marked native are its side.
 */
final class CacheStore {
    /** The stores of the live page views. */
    static final List<CacheStore> instances = new ArrayList<CacheStore>();
    /** The UI-thread handler that pending saves run on; set by init. */
    static Handler handler;

    final BrowserViewController owner;
    /** The directory of the offline copies. */
    final File cacheDir;
    /** A file being written for this store, deleted once its entry is gone; usually null. */
    File tempFile;
    final PendingSaveRunnable pendingSave = new PendingSaveRunnable(this, (byte) 0);
    private final int storageId;

    CacheStore(BrowserViewController owner, int storageId) {
        this.owner = owner;
        this.storageId = storageId;
        this.cacheDir = new File(ServiceLocator.getAppContext().getCacheDir(), "offline");
        instances.add(this);
    }

    /** Must run on the UI thread before the first store is made. */
    static void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /** This tab's offline copy; it may not exist. */
    final File getFile() {
        return new File(cacheDir, "tab" + storageId);
    }

    static void clearTempFile(CacheStore store) {
        store.tempFile = null;
    }

    /** The id of the engine's entry waiting to be deleted for this view; 0 for none. */
    static native long getPendingId(BrowserViewController owner);

    /** Deletes the engine's entry id from the store in dirPath; runs off the UI thread. */
    static native void deleteEntry(long id, String dirPath);

    /** Tells the engine that the entry id is gone. */
    static native void onEntryDeleted(Long id);

    /** The URL that the offline copy at path was saved for, or null. */
    static native String readUrl(String path);
}
