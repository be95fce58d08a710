package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Loads JSON ads from an ad URL and reloads them every refreshMillis while the ad is visible
 * (visibility 0) and the screen is on. Each result goes to loadListener.
 */
final class RefreshController {
    final Context context;
    final String adUrl;
    final AdLoadListener loadListener;
    /** Time between loads in ms; 0 loads once. */
    int refreshMillis;
    /** Least time between loads in ms. */
    int refreshThresholdMillis;
    /** View visibility of the ad. */
    int visibility = 8;
    private boolean loading;
    private long lastRefresh;
    private ScreenReceiver screenReceiver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RefreshTask2 refreshTask = new RefreshTask2(this);

    RefreshController(Context context, String adUrl, AdLoadListener loadListener) {
        this.context = context.getApplicationContext();
        this.adUrl = adUrl;
        this.loadListener = loadListener;
    }

    /** Starts loading and follows the screen turning off and on. */
    final void start() {
        if (screenReceiver == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            screenReceiver = new ScreenReceiver(this);
            context.registerReceiver(screenReceiver, filter);
        }
        loadAd();
    }

    final void stop() {
        cancelRefresh();
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    final void setVisibility(int visibility) {
        this.visibility = visibility;
        if (visibility == 0) {
            scheduleRefresh();
        } else {
            cancelRefresh();
        }
    }

    final void loadAd() {
        if (!loading) {
            loading = true;
            new AdRequest2(context, adUrl, new AdLoaderCallback(this)).load();
        }
    }

    final void scheduleRefresh() {
        cancelRefresh();
        if (refreshMillis > 0 && visibility == 0) {
            long sinceLast = SystemClock.elapsedRealtime() - lastRefresh;
            long delay = Math.max(refreshMillis, refreshThresholdMillis - sinceLast);
            handler.postDelayed(refreshTask, delay);
        }
    }

    final void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    static void beforeRefresh(RefreshController owner) {
        owner.lastRefresh = SystemClock.elapsedRealtime();
    }

    static void onLoadFinished(RefreshController owner) {
        owner.loading = false;
    }

    static void applyRefreshThreshold(RefreshController owner, int thresholdMillis) {
        owner.refreshThresholdMillis = thresholdMillis;
    }
}
