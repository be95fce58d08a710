package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The event broadcast receiver that will process events for ad refreshing.
 */
final class ScreenReceiver extends BroadcastReceiver {
    final RefreshController owner;

    ScreenReceiver(RefreshController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Cancel any ad refreshes when the screen is off, reschedule when turned on
        //
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            intent.getAction();
            // Screen-off cancels any pending refresh regardless of visibility.
            owner.cancelRefresh();
        } else if (Intent.ACTION_SCREEN_ON.equals(action) && owner.visibility == 0) {
            intent.getAction();
            owner.scheduleRefresh();
        }
    }

}
