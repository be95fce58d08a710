/*
 * Main-thread callback. Message 0, sent by SyncPushObserver when the push marker appears, runs
 * SyncController.flushPendingSync. Any other code returns false, so it stays unhandled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class SyncMessageHandler implements Handler.Callback {

    final SyncController controller;
    
    SyncMessageHandler(SyncController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                controller.flushPendingSync();
                return true;
            default:
                return false;
        }
    }

}
