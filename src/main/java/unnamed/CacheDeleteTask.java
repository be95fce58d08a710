/*
 * Deletes one cache entry by id on a background thread. Back on the UI thread, it deletes any
 * leftover temporary file and reports the id to the store.
 */
package unnamed;

import android.os.AsyncTask;

final class CacheDeleteTask extends AsyncTask<Long, Void, Long> {
    final CacheStore cacheStore;

    private CacheDeleteTask(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    /**
     * The byte parameter is ignored and only gives a second constructor signature that reaches the
     * private one.
     */
    CacheDeleteTask(CacheStore cacheStore, byte b) {
        this(cacheStore);
    }

    @Override // android.os.AsyncTask
    protected final Long doInBackground(Long[] lArr) {
        // Only the first id in the argument array is processed, and any further ids are ignored.
        Long l = lArr[0];
        CacheStore.deleteEntry(l.longValue(), this.cacheStore.cacheDir.getAbsolutePath());
        return l;
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Long l) {
        Long result = l;
        if (this.cacheStore.tempFile != null) {
            this.cacheStore.tempFile.delete();
            CacheStore.clearTempFile(this.cacheStore);
        }
        CacheStore.onEntryDeleted(result);
    }
}
