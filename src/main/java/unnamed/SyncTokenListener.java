/*
 * Stores the delivered token on the controller as authToken and passes it to the native sync
 * manager as the device id, sending null as an empty string.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager;

final class SyncTokenListener implements TokenListener {

    final SyncController controller;
    
    SyncTokenListener(SyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onToken(String token) {
        controller.authToken = token;
        NativeSyncManager.setDeviceId(controller.authToken != null ? controller.authToken : "");
    }

}
