// Part of the native core's stand-in: the data-savings counters that the engine keeps of the pages
// it loads.
package nativecore;

import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import unnamed.AppSettings;
import unnamed.BrowserViewController;
import unnamed.SettingsManager;

/**
 * Counts each web page that the page engine stand-in loads as a compressing proxy sends it: the
 * page (its URL and title, all that the plain engine has of it) in UTF-8 is its size uncompressed,
 * and its deflated form the size received. Both are added to the counters that the app reads
 * from its settings.
 */
final class DataSavingsCounter implements ShadowBrowserViewController.PageLoadListener {
    /** Starts counting the pages of every tab. */
    static void start() {
        ShadowBrowserViewController.listen("data-savings", new DataSavingsCounter());
    }

    @Override
    public boolean onLoadRequested(BrowserViewController view, String url) {
        return false;
    }

    @Override
    public void onPageLoaded(BrowserViewController view, String url, String title) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return;
        }
        byte[] page = (url + title).getBytes(StandardCharsets.UTF_8);
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        deflater.setInput(page);
        deflater.finish();
        byte[] buffer = new byte[page.length + 64];
        long compressed = 0;
        while (!deflater.finished()) {
            compressed += deflater.deflate(buffer);
        }
        deflater.end();
        SettingsManager settings = AppSettings.getSettings();
        settings.edit()
                .putLong("turbo_compressed_bytes", settings.getLong("turbo_compressed_bytes") + compressed)
                .putLong("turbo_uncompressed_bytes", settings.getLong("turbo_uncompressed_bytes") + page.length)
                .apply();
    }
}
