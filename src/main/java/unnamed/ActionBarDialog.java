package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * The toolbar of an ad activity's browser: back, forward, reload and close.
 */
final class ActionBarDialog extends LinearLayout {
    final WeakReference activityRef;
    final String adKey;
    private final WeakReference webViewRef;

    ActionBarDialog(Activity activity, String adKey, AdWebView webView) {
        super(activity);
        this.activityRef = new WeakReference(activity);
        this.adKey = adKey;
        this.webViewRef = new WeakReference(webView);
        setOrientation(HORIZONTAL);
        addButton(activity, "<", new PrimaryClickListener(this));
        addButton(activity, ">", new SecondaryClickListener(this));
        addButton(activity, "\u21bb", new TertiaryClickListener(this));
        addButton(activity, "\u00d7", new ActivityExitClickListener(this));
    }

    private void addButton(Context context, String label, OnClickListener listener) {
        ShadedButton button = new ShadedButton(this, context);
        button.setText(label);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
    }

    /** The web view, unless a toolbar action of the activity is still running. */
    private AdWebView webView() {
        Object activity = activityRef.get();
        if (activity instanceof AdActivity && !((AdActivity) activity).startAction()) {
            return null;
        }
        return (AdWebView) webViewRef.get();
    }

    /** Back in the ad's page history. */
    final void handlePrimary() {
        AdWebView view = webView();
        if (view != null && view.canGoBack()) {
            view.goBack();
        }
    }

    /** Forward in the ad's page history. */
    final void handleSecondary() {
        AdWebView view = webView();
        if (view != null && view.canGoForward()) {
            view.goForward();
        }
    }

    /** Reloads the ad's page. */
    final void handleTertiary() {
        AdWebView view = webView();
        if (view != null) {
            view.reload();
        }
    }
}
