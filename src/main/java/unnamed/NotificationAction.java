/*
 * An abstract notification action that supplies an icon id, a title, the PendingIntent to fire, a
 * Bundle of extras and RemoteInputBase entries.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class NotificationAction {
    protected abstract int getIcon();

    protected abstract CharSequence getTitle();

    protected abstract PendingIntent getActionIntent();

    protected abstract Bundle getExtras();

    protected abstract RemoteInputBase[] getActions();
}
