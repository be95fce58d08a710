package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * A system broadcast that EventBroadcastReceiver puts on the bus: the receiving context and the
 * intent.
 */
public final class ContextEvent {
    public final Context context;
    public final Intent intent;

    public ContextEvent(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
