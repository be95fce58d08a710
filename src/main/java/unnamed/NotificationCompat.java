/*
 * Copies a NotificationBuilder's actions and style onto the platform Notification.Builder held by
 * a JellyBeanBuilder. setActions adds each action to target.builder and appends its extras to
 * target.actionExtras in the same order, so entry i of actionExtras belongs to the i-th action
 * added. setStyle attaches one of three platform styles, chosen by the style's class.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Puts a NotificationBuilder's actions and style onto a platform builder.
 */
final class NotificationCompat {
    private NotificationCompat() {}

    static void setActions(JellyBeanBuilder target, ArrayList actions) {
        for (Object item : actions) {
            NotificationAction action = (NotificationAction) item;
            target.builder.addAction(action.getIcon(), action.getTitle(), action.getActionIntent());
            Bundle extras = action.getExtras();
            // An empty Bundle replaces null extras, so actionExtras stays aligned with the actions
            // by index.
            target.actionExtras.add(extras != null ? extras : new Bundle());
        }
    }

    /** Big text (TitleState), big picture (IconState) or inbox lines (ItemsHolder). */
    static void setStyle(JellyBeanBuilder target, TextBase style) {
        if (style instanceof TitleState) {
            // Each platform style constructor attaches itself to target.builder, so the chained
            // result need not be kept.
            new Notification.BigTextStyle(target.builder)
                    .setBigContentTitle(style.title)
                    .setSummaryText(style.summary)
                    .bigText(((TitleState) style).title2);
        } else if (style instanceof IconState) {
            IconState icons = (IconState) style;
            Notification.BigPictureStyle picture = new Notification.BigPictureStyle(target.builder)
                    .setBigContentTitle(style.title)
                    .setSummaryText(style.summary)
                    .bigPicture(icons.icon);
            // Only when loaded is set is the expanded view's large icon replaced with overlay.
            if (icons.loaded) {
                picture.bigLargeIcon(icons.overlay);
            }
        } else if (style instanceof ItemsHolder) {
            Notification.InboxStyle inbox = new Notification.InboxStyle(target.builder)
                    .setBigContentTitle(style.title)
                    .setSummaryText(style.summary);
            // Any other style class, or null, matches none of the branches and leaves the builder
            // without a style.
            for (Object line : ((ItemsHolder) style).items) {
                inbox.addLine((CharSequence) line);
            }
        }
    }
}
