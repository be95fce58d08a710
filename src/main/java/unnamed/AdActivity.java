package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

/**
 * Shows an ad's landing page full screen, with a toolbar. Extras: "adId", "url", "callback" (a
 * page function called on each state broadcast) and "returnToManager" (closing goes through
 * AdManager2).
 */
public class AdActivity extends Activity {
    static final int LAYOUT_ID = 0x7a000001;

    String adId;
    String callbackName;
    boolean returnToManager;
    /** A toolbar action is running. */
    boolean busy;
    /** Shown and not yet closing. */
    boolean active;
    /** State broadcasts sent. */
    int stateCount;
    private final StateHandler stateHandler = new StateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adId = getIntent().getStringExtra("adId");
        callbackName = getIntent().getStringExtra("callback");
        returnToManager = getIntent().getBooleanExtra("returnToManager", false);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setId(LAYOUT_ID);
        AdWebView webView = new AdWebView(this);
        webView.setTag(adId + "WEBVIEW");
        ActionBarDialog toolbar = new ActionBarDialog(this, adId, webView);
        toolbar.setId(LAYOUT_ID + 1);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(toolbar, barParams);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webParams.addRule(RelativeLayout.ABOVE, toolbar.getId());
        layout.addView(webView, webParams);
        setContentView(layout);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
        AdManager2.getInstance().setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    /** Leaving the activity sends a state broadcast; the third one closes it. */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing()) {
            stateHandler.sendEmptyMessage(0);
        }
    }

    /** Runs a toolbar action unless one is running; the next may run after 500 ms. */
    final boolean startAction() {
        if (busy) {
            return false;
        }
        busy = true;
        stateHandler.postDelayed(new ResetFlagRunnable(this), 500);
        return true;
    }

    @Override
    protected void onDestroy() {
        active = false;
        stateHandler.removeCallbacksAndMessages(null);
        AdManager2.getInstance().clearActivity(this);
        super.onDestroy();
    }
}
