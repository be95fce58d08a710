package unnamed;

import android.os.Build;

/**
 * Base of the notification builders for Jelly Bean and later, which hand the collected fields to
 * the platform's Notification.Builder. {@link #impl} is the builder for the running platform.
 */
abstract class NotificationBuilder2 extends Telephony {
    /** Builds every NotificationBuilder's notification. */
    static final Telephony impl = Build.VERSION.SDK_INT >= 21 ? new NotificationStyleImpl()
            : Build.VERSION.SDK_INT >= 16 ? new JellyBeanNotificationBuilder()
            : Build.VERSION.SDK_INT >= 11 ? new ay()
            : Build.VERSION.SDK_INT >= 9 ? new GingerbreadNotificationBuilder()
            : new Telephony();

    @Override
    public abstract android.app.Notification buildNotification(NotificationBuilder builder);
}
