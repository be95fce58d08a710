/*
 * Builds a platform Notification.Builder in two passes. First, base copies the fields already held
 * by the Notification and the shared content arguments. Then the constructor sets what base leaves
 * out, such as priority, sort key, colour, people and public version. The extras bundle is added
 * to the builder in base and is also kept as a copy for the built notification, while actionExtras
 * starts empty for the bundles of added actions.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a platform Notification.Builder from a NotificationBuilder's fields, starting from the
 * notification already built up (when, icon, flags, delete intent, sound).
 */
class JellyBeanBuilder {
    final Notification.Builder builder;
    /** Extras that go onto the built notification. */
    final Bundle extras;
    /** Extras of each added action, in order. */
    final List<Bundle> actionExtras = new ArrayList<Bundle>();

    protected JellyBeanBuilder(Notification.Builder builder, Bundle extras) {
        this.builder = builder;
        // Copied so that later puts into the caller's bundle don't change this one; a null bundle
        // gives an empty one.
        this.extras = extras != null ? new Bundle(extras) : new Bundle();
    }

    JellyBeanBuilder(Context context, Notification n, CharSequence contentTitle,
            CharSequence contentText, CharSequence subText, RemoteViews contentView, int number,
            PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
            int progressMax, int progress, boolean progressIndeterminate, boolean autoCancel,
            boolean showWhen, int colorHint, CharSequence summaryText, boolean localOnly,
            String sortKey, ArrayList people, Bundle extras, int defaults, int priority,
            Notification publicVersion, String category, boolean colorized, String group) {
        // base runs first, so the calls below override what it set. For example, autoCancel
        // replaces the value read from FLAG_AUTO_CANCEL, and defaults replaces n.defaults.
        this(base(context, n, contentTitle, contentText, subText, contentView, number,
                contentIntent, fullScreenIntent, largeIcon, progressMax, progress,
                progressIndeterminate, showWhen, localOnly, extras, category, colorized, group),
                extras);
        builder.setAutoCancel(autoCancel)
                .setDefaults(defaults)
                .setPriority(priority)
                .setSortKey(sortKey)
                .setColor(colorHint);
        // A non-null summary replaces the subText set in base; null leaves that subText in place.
        if (summaryText != null) {
            builder.setSubText(summaryText);
        }
        // Each entry is added in its String.valueOf form; people must not be null, since iterating
        // it would throw.
        for (Object person : people) {
            builder.addPerson(String.valueOf(person));
        }
        if (publicVersion != null) {
            builder.setPublicVersion(publicVersion);
        }
    }

    /** A platform builder with the fields that every Jelly Bean and later builder sets. */
    static Notification.Builder base(Context context, Notification n, CharSequence contentTitle,
            CharSequence contentText, CharSequence subText, RemoteViews contentView, int number,
            PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
            int progressMax, int progress, boolean progressIndeterminate, boolean showWhen,
            boolean localOnly, Bundle extras, String category, boolean colorized, String group) {
        // The switches come from bits of n.flags. For example, flags holding FLAG_ONGOING_EVENT
        // and FLAG_HIGH_PRIORITY give an ongoing notification whose full-screen intent is marked
        // high priority.
        Notification.Builder b = new Notification.Builder(context)
                .setWhen(n.when)
                .setShowWhen(showWhen)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContent(n.contentView)
                .setTicker(n.tickerText)
                .setSound(n.sound, n.audioStreamType)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setNumber(number)
                .setContentIntent(contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(fullScreenIntent,
                        (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)
                .setProgress(progressMax, progress, progressIndeterminate)
                .setLocalOnly(localOnly)
                .setCategory(category)
                .setColorized(colorized)
                .setGroup(group);
        // A non-null contentView replaces the n.contentView set in the chain above; null keeps n's
        // view.
        if (contentView != null) {
            b.setContent(contentView);
        }
        // Merged into the builder here, in addition to the copy the constructor keeps for the
        // built notification.
        if (extras != null) {
            b.addExtras(extras);
        }
        return b;
    }
}
