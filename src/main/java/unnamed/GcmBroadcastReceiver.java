package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.opera.android.sync.GcmIntentService;

/**
 * Receives GCM broadcasts and hands them to {@link GcmIntentService} under a wake lock, which the
 * service releases through {@link #handleIntent} when it is done.
 */
public final class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setComponent(new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName()));
        startWakefulService(context, intent);
        setResultCode(-1); // Activity.RESULT_OK
    }

    /** Marks the intent as handled, releasing its wake lock. */
    public static void handleIntent(Intent intent) {
        completeWakefulIntent(intent);
    }
}
