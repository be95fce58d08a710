package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The container of a rich-media ad: its web view (tagged tagPrefix + "INTERNAL"), an embedded
 * video (tagPrefix + "EMBEDDED_VIDEO") and the close button. The page's JavaScript callbacks for
 * video play, pause and time updates are kept by name.
 */
final class AdView extends LinearLayout {
    final String tagPrefix;
    int backgroundColor;
    boolean hideCloseImage;
    /** A task posted for this ad, removed when it is taken down. */
    Runnable pendingRunnable;
    /** Reports the video position to the page while it plays. */
    Runnable positionReporter;
    String playCallback;
    String pauseCallback;
    String timeUpdateCallback;

    AdView(Context context, String tagPrefix) {
        super(context);
        this.tagPrefix = tagPrefix;
        setOrientation(VERTICAL);
    }

    /** Adds the ad's web view, tagged for the tasks that find it. */
    final AdWebView addWebView() {
        AdWebView webView = new AdWebView(getContext());
        webView.setTag(tagPrefix + "INTERNAL");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return webView;
    }

    /** Takes the ad down: its video and page go, the owner hears of it, and the view leaves its parent. */
    final void close() {
        new AdCleanupTask(this).run();
        AdWebView.Listener listener = AdWebView.getListener(tagPrefix);
        if (listener != null) {
            listener.onAdClosed(tagPrefix);
        }
        if (AdManager.activeAd == this) {
            AdManager.activeAd = null;
            TypefaceHolder.instance.delegate.setAdView(null, 0);
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
