/*
 * Broadcast receiver that accepts any intent and does nothing with it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoOpReceiver extends BroadcastReceiver {
    public final void onReceive(Context context, Intent intent) {
    }
}
