/*
 * Builds a Notification by copying every field gathered in a NotificationBuilder into
 * NotificationParams, then applying actions and style, then building. The builder's extras are
 * merged into the built notification's extras without overwriting keys already there. Per-action
 * extras are stored under the android.support.actionExtras key when there are any.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

class NotificationStyleImpl extends NotificationBuilder2 {
    NotificationStyleImpl() {
    }

    @Override
    public Notification buildNotification(NotificationBuilder builder) {
        NotificationParams nativeBuilder = new NotificationParams(builder.context, builder.builtNotification, builder.contentTitle, builder.contentText, builder.subText, builder.contentView, builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon, builder.progressMax, builder.progress, builder.progressIndeterminate, builder.showWhen, builder.colorHint, builder.summaryText, builder.localOnly, builder.extras, builder.category, builder.colorized, builder.group);
        NotificationCompat.setActions(nativeBuilder, builder.actions);
        NotificationCompat.setStyle(nativeBuilder, builder.style);
        Notification notif = nativeBuilder.builder.build();
        Bundle oemExtras = NotificationExtras.getExtras(notif);
        // Extras already set on the built notification take precedence.
        Bundle newExtras = new Bundle(nativeBuilder.extras);
        // Example: builder extras {a, b} and notification extras {b} leave only a to add, so b
        // keeps the notification's own value.
        for (String key : nativeBuilder.extras.keySet()) {
            if (oemExtras.containsKey(key)) {
                newExtras.remove(key);
            }
        }
        oemExtras.putAll(newExtras);
        SparseArray<Bundle> actionExtrasMap = NotificationExtras.getActionExtras(nativeBuilder.actionExtras);
        if (actionExtrasMap != null) {
            NotificationExtras.getExtras(notif).putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
        }
        return notif;
    }
}
