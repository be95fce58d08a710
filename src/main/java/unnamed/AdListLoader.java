/*
 * Runs the listing on an AsyncTask worker thread: doInBackground sorts the directory entries into
 * two lists and returns them as an array of ads then images, and onPostExecute assigns them to the
 * cache on the main thread, replacing the earlier lists. Each entry without the "image-" prefix is
 * read as a JSON ad record, and its image is the file named "image-" plus its name.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the ad cache directory in the background: drops the ads that have expired, then gives
 * the cache the names of the ads and images that remain.
 */
final class AdListLoader extends AsyncTask {
    private final AdCache cache;

    AdListLoader(AdCache cache) {
        this.cache = cache;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        List<String> ads = new ArrayList<String>();
        List<String> images = new ArrayList<String>();
        // list() gives null when the directory is missing or unreadable; both lists then stay
        // empty.
        String[] names = cache.cacheDir.list();
        long now = System.currentTimeMillis();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith("image-")) {
                    // An image whose ad was dropped earlier in this loop is already deleted, so
                    // exists() keeps it out.
                    if (new File(cache.cacheDir, name).exists()) {
                        images.add(name);
                    }
                    continue;
                }
                File file = new File(cache.cacheDir, name);
                try {
                    JSONObject json = new JSONObject(FileUtils.readFile(file, AdCache.UTF8_CHARSET));
                    // A missing "expires" counts as 0, so that ad is dropped; with expires 1000
                    // and now 2000 it is dropped too.
                    if (json.optLong("expires", 0) > now) {
                        ads.add(name);
                        continue;
                    }
                } catch (JSONException | RuntimeException e) {
                    // Unreadable: dropped below.
                }
                file.delete();
                // The image may have been listed before its ad; it is removed from the list only
                // when the delete succeeds.
                if (new File(cache.cacheDir, "image-" + name).delete()) {
                    images.remove("image-" + name);
                }
            }
        }
        return new List[] {ads, images};
    }

    @Override
    protected final void onPostExecute(Object result) {
        List[] lists = (List[]) result;
        cache.cachedFileNames = lists[0];
        cache.cachedImageNames = lists[1];
    }
}
