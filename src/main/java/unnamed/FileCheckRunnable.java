package unnamed;

import java.io.File;

final class FileCheckRunnable implements Runnable {
    final BrowserViewController controller;

    FileCheckRunnable(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Does nothing at all while the engine handle w is 0.
        if (this.controller.w != 0) {
            if (this.controller.offlineCache != null) {
                CacheStore cacheStore = this.controller.offlineCache;
                // Must be non-null when the cache file exists, because equals is called on it.
                String currentUrl = this.controller.currentUrl;
                String str = null;
                File file = cacheStore.getFile();
                // Only use the cached copy when it was saved for the current URL
                if (file.exists() && currentUrl.equals(CacheStore.readUrl(file.getAbsolutePath()))) {
                    str = "file://" + file.getAbsolutePath();
                }
                // The check is reset before loading, whether or not a cached copy was found.
                BrowserViewController.resetOfflineCheck(this.controller);
                if (str != null) {
                    BrowserViewController.loadURL(this.controller, str);
                }
            }
            // Runs even when there is no offline cache.
            this.controller.onOfflineCheckDone();
        }
    }
}
