/*
 * Keeps ads for reuse. cacheAd skips ads that are not cacheable or are under five minutes old.
 * Otherwise it writes the ad's JSON to a file in the app cache's "ads" directory, or keeps the ad
 * in memory when no JSON is produced, and then has the native call place its image beside it.
 * readImage hands those image bytes to a callback once. storeAd decides whether an ad goes
 * straight to the owning AdManager for publishing. The disk steps only run when the directory
 * exists and the matching name list has been set; otherwise only the in-memory map is used.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class AdCache {
    static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    final AdManager owner;
    final File cacheDir;
    /**
     * Holds ads whose JSON form could not be produced, keyed by id; ads kept here are not written
     * to disk by this class.
     */
    final Map<String, CacheableAd> inMemoryAds = new HashMap<>();

    /**
     * Names of the ad JSON files and image files on disk; while either list is null, the matching
     * disk step in cacheAd and readImage is skipped.
     */
    List<String> cachedFileNames;
    List<String> cachedImageNames;
    List<String> pendingNames = new ArrayList<>();

    AdCache(AdManager manager, Context context) {
        owner = manager;
        File file = new File(context.getCacheDir(), "ads");
        // mkdir returns false when the directory already exists, so isDirectory covers a reused
        // directory; if both fail, cacheDir stays null and no list loader is started.
        if (file.mkdir() || file.isDirectory()) {
            cacheDir = file;
            FragmentHost.executeTask(new AdListLoader(this), new Void[0]);
        } else {
            cacheDir = null;
        }
    }

    final boolean deleteFile(String id) {
        return new File(cacheDir, id).delete();
    }

    final boolean readImage(String id, LoadCallback2 callback) {
        boolean callbackExecuted = false;

        if (cacheDir != null && cachedImageNames != null) {
            // Image files use the "image-" prefix plus the ad id, the same name cacheAd records.
            File imagePath = new File(cacheDir, "image-" + id);
            InputStream is = null;
            try {
                is = new FileInputStream(imagePath);
                ByteArrayOutputStream mem = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int bytesRead; (bytesRead = is.read(buf)) != -1; ) {
                    mem.write(buf, 0, bytesRead);
                }
                callback.onData(mem.toByteArray());
                callbackExecuted = true;
            } catch (IOException e) {
                // The image could not be read; report failure.
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        // don't care
                    }
                }
                // The file is deleted after every attempt, whether or not its bytes reached the
                // callback, so each cached image can be read at most once.
                imagePath.delete();
            }
        }

        // True only when onData was called with the whole file's contents.
        return callbackExecuted;
    }

    final void cacheAd(String id, CacheableAd ad, String url) {
        // Example: an ad aged 299,999 ms returns here, while one aged 300,000 ms or more and
        // cacheable goes on to be stored.
        if (!ad.isCacheable() || ad.getAgeMillis() < 300_000L) {
            return;
        }

        JSONObject cacheJson = null;
        if (cacheDir != null && cachedFileNames != null) {
            cacheJson = ad.toCacheJson();
        }

        if (cacheJson == null) {
            inMemoryAds.put(id, ad);
        } else {
            File adCachePath = new File(cacheDir, id);
            String jsonString = cacheJson.toString();
            // A failed write removes any partial file and returns before the image step, so the id
            // is not added to either list.
            if (!FileUtils.writeFile(jsonString, adCachePath, UTF8_CHARSET)) {
                adCachePath.delete();
                return;
            }

            cachedFileNames.add(id);
        }

        if (cacheDir == null || cachedImageNames == null) {
            return;
        }
        String imageName = "image-" + id;
        String cacheUrl = "native:" + id;
        File path = new File(cacheDir, imageName);
        // The image name is recorded only when the native call, given "native:" plus the id, the
        // source url and the absolute target path, returns true.
        if (a(cacheUrl, url, path.getAbsolutePath())) {
            cachedImageNames.add(imageName);
        }
    }

    final boolean storeAd(String id, CacheableAd ad, LoadCallback2 callback) {
        // Example: an ad aged 400,000 ms that is not a duplicate gives ok false, so it is
        // published and the method returns true; an ad aged 300,000 ms or less, or a duplicate, is
        // left alone and false is returned.
        boolean ok = ad.getAgeMillis() <= 300_000L || owner.isDuplicate(ad);
        if (!ok) {
            owner.publishAd(id, ad, ad.getMedia(), callback);
        }
        return !ok;
    }

    private static native boolean a(String name, String url, String destination);
}
