/*
 * Reacts to messages by reading and updating the owning AdActivity's active, stateCount,
 * callbackName and adId fields. While the activity is active, each message advances a counter,
 * broadcasts a state intent and runs a JavaScript callback in the ad's web view. Otherwise the
 * activity is finished.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

final class StateHandler extends Handler {
    final AdActivity owner;

    StateHandler(AdActivity adActivity) {
        owner = adActivity;
    }

    // Broadcasts the state, calls the page's callback and closes the activity after more than two rounds.
    @Override
    public final void handleMessage(Message message) {
        try {
            if (owner.active) {
                // The count persists across messages, so the third active message brings it to 3
                // and closes the activity.
                owner.stateCount++;
                Intent intent = new Intent();
                intent.setAction("com.admarvel.adreceiver.STATE");
                owner.getApplicationContext().sendBroadcast(intent);
                if (!AdManager2.getInstance().isReady()) {
                    owner.finish();
                }
                if (owner.callbackName != null && owner.callbackName.length() > 0) {
                    RelativeLayout layout = (RelativeLayout) owner.findViewById(AdActivity.LAYOUT_ID);
                    if (layout != null) {
                        // The web view is found by a tag built from adId plus "WEBVIEW", so it
                        // must carry exactly that tag.
                        AdWebView webView = (AdWebView) layout.findViewWithTag(owner.adId + "WEBVIEW");
                        if (webView != null) {
                            webView.loadUrl("javascript:" + owner.callbackName + "()");
                        }
                    }
                }
                if (owner.stateCount > 2) {
                    owner.finish();
                }
            } else {
                owner.finish();
            }
        } catch (NullPointerException e) {
            new StringBuilder("Nullpointer exception occured in close").append(e.getMessage());
            CommonHelpers.logError();
        }
    }
}
