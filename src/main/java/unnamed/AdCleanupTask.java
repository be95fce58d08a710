/*
 * Tears down an ad view's embedded video and web content, then shrinks the view back to wrap its
 * content. It runs as a Runnable that holds the view only weakly, so a queued cleanup does not
 * keep a discarded view alive. Children are found by tag, built from the view's tagPrefix plus a
 * fixed suffix, so those tags must match how the children were added.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

final class AdCleanupTask implements Runnable {

    private final WeakReference viewRef;

    public AdCleanupTask(AdView adView) {
        viewRef = new WeakReference(adView);
    }

    @Override
    public final void run() {
        try {
            // A null here means the view was already collected, and the task then does nothing.
            AdView adView = (AdView) viewRef.get();
            if (adView != null) {
                EmbeddedVideoView eVideo = (EmbeddedVideoView) adView
                        .findViewWithTag(adView.tagPrefix + "EMBEDDED_VIDEO");
                if (eVideo != null) {
                    eVideo.release();
                    if (eVideo.loadTask != null) {
                        eVideo.loadTask.cancel(true);
                        eVideo.loadTask = null;
                        new StringBuilder("### ").append(eVideo.loadTask).append(
                                " thread interuped ");
                        CommonHelpers.log();
                    }
                    adView.removeView(eVideo);
                    eVideo.listener = null;

                }
                if (adView.pendingRunnable != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.removeCallbacks(adView.pendingRunnable);
                    adView.pendingRunnable = null;
                }

                // This runs whether or not either child was found, so the reset happens on every
                // cleanup of a live view.
                NetworkUtils2.reset(adView.getContext());
                AdWebView webview = (AdWebView) adView
                        .findViewWithTag(adView.tagPrefix + "INTERNAL");
                if (webview != null) {
                    webview.cleanup();
                    webview.listener = null;
                    webview.invalidate();
                    webview.requestLayout();
                }
                android.widget.LinearLayout.LayoutParams adParams = (android.widget.LinearLayout.LayoutParams) adView
                        .getLayoutParams();
                // -2 is WRAP_CONTENT, so the view collapses to whatever children remain; the cast
                // assumes the parent is a LinearLayout.
                adParams.height = -2;
                adView.setLayoutParams(adParams);
                adView.forceLayout();
                adView.requestLayout();
                adView.invalidate();
                adView.requestFocus();
                // Clearing the reference makes any later run of this same task a no-op.
                viewRef.clear();
            }
        } catch (Exception e) {
            // A failure anywhere in the teardown is caught here, so the thread running the task
            // keeps going.
            Log.getStackTraceString(e);
            CommonHelpers.log();

        }
    }

}
