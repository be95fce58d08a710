/*
 * Builds the Notification by passing the NotificationBuilder's fields to a JellyBeanBuilder,
 * adding actions and style through NotificationCompat, then building its inner builder.
 */
package unnamed;

import android.app.Notification;

final class JellyBeanNotificationBuilder extends NotificationBuilder2 {
    
    @Override
    public final Notification buildNotification(NotificationBuilder builder) {
        // The arguments are positional and many share a type, so a swapped pair still compiles;
        // keep the order matching JellyBeanBuilder's constructor.
        JellyBeanBuilder mBuilder =
                new JellyBeanBuilder(builder.context, builder.builtNotification, builder.contentTitle, builder.contentText, builder.subText, builder.contentView,
                        builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon, builder.progressMax, builder.progress,
                        builder.progressIndeterminate, builder.autoCancel, builder.showWhen, builder.colorHint, builder.summaryText, builder.localOnly, builder.sortKey,
                        builder.people, builder.extras, builder.defaults, builder.priority, builder.notification, builder.category, builder.colorized, builder.group);
        NotificationCompat.setActions(mBuilder, builder.actions);
        NotificationCompat.setStyle(mBuilder, builder.style);
        return mBuilder.builder.build();
    }
}
