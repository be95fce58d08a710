/*
 * Builds a platform Notification by copying a NotificationBuilder's text, intents, icon, number
 * and progress, plus the fields of its stored Notification, onto Notification.Builder.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

final class ay extends Telephony {
    @Override
    public final Notification buildNotification(NotificationBuilder builder) {
        Context context = builder.context;
        Notification notification = builder.builtNotification;
        CharSequence title = builder.contentTitle;
        CharSequence text = builder.contentText;
        CharSequence info = builder.subText;
        RemoteViews tickerView = builder.contentView;
        int number = builder.number;
        PendingIntent contentIntent = builder.contentIntent;
        PendingIntent fullScreenIntent = builder.fullScreenIntent;
        Bitmap largeIcon = builder.largeIcon;
        int progressMax = builder.progressMax;
        int progress = builder.progress;
        boolean indeterminate = builder.progressIndeterminate;
        // Flag bits become builder options: 0x2 FLAG_ONGOING_EVENT, 0x8 FLAG_ONLY_ALERT_ONCE, 0x10
        // FLAG_AUTO_CANCEL, and 0x80 FLAG_HIGH_PRIORITY for the full-screen intent. The ticker
        // RemoteViews comes from the builder's contentView, while setContent takes the stored
        // Notification's contentView. getNotification returns the assembled result.
        return new Notification.Builder(context).setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView)
                .setTicker(notification.tickerText, tickerView).setSound(notification.sound, notification.audioStreamType)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 0x10) != 0).setDefaults(notification.defaults).setContentTitle(title)
                .setContentText(text).setContentInfo(info).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (notification.flags & 0x80) != 0).setLargeIcon(largeIcon).setNumber(number)
                .setProgress(progressMax, progress, indeterminate).getNotification();
    }
}
