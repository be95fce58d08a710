/*
 * Completes the builder's existing Notification in place. It sets title, text and content intent
 * through setLatestEventInfo, copies the full-screen intent and returns that same object rather
 * than a new one.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

final class GingerbreadNotificationBuilder extends Telephony {
    
    @Override
    public final Notification buildNotification(NotificationBuilder builder) {
        Notification notification = builder.builtNotification;
        notification.setLatestEventInfo(builder.context, builder.contentTitle, builder.contentText, builder.contentIntent);
        Context context = builder.context;
        CharSequence contentTitle = builder.contentTitle;
        CharSequence contentText = builder.contentText;
        PendingIntent contentIntent = builder.contentIntent;
        PendingIntent fullScreenIntent = builder.fullScreenIntent;
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        notification.fullScreenIntent = fullScreenIntent;
        // Any colorHint above zero turns on FLAG_HIGH_PRIORITY; for example 3 sets it, while 0 or
        // -1 leaves the flags unchanged, and the OR keeps every other flag.
        if (builder.colorHint > 0) {
            notification.flags |= Notification.FLAG_HIGH_PRIORITY;
        }
        return notification;
    }
}
