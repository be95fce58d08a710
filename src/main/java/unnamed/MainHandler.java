/*
 * Acts only on message code 2 by calling DiscoverSdk.handleRefreshMessage; all other messages are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == 2) {
            DiscoverSdk.handleRefreshMessage();
        }
    }
}
