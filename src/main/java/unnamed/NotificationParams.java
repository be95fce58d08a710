/*
 * Sets up the platform builder for Lollipop and later. The shared base(...) call fills the common
 * fields, and colour and summary text are then applied on top, once super has returned and builder
 * exists. The extras are handed on to JellyBeanBuilder.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * The platform builder for Lollipop and later: the fields of {@link JellyBeanBuilder}'s base,
 * with extras merged into the built notification by NotificationStyleImpl.
 */
final class NotificationParams extends JellyBeanBuilder {
    NotificationParams(Context context, Notification n, CharSequence contentTitle,
            CharSequence contentText, CharSequence subText, RemoteViews contentView, int number,
            PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
            int progressMax, int progress, boolean progressIndeterminate, boolean showWhen,
            int colorHint, CharSequence summaryText, boolean localOnly, Bundle extras,
            String category, boolean colorized, String group) {
        // The base call receives every parameter except colorHint and summaryText, which are
        // applied below.
        super(base(context, n, contentTitle, contentText, subText, contentView, number,
                contentIntent, fullScreenIntent, largeIcon, progressMax, progress,
                progressIndeterminate, showWhen, localOnly, null, category, colorized, group),
                extras);
        // The colour is set unconditionally, even when colorHint is 0.
        builder.setColor(colorHint);
        // When summaryText is null, whatever sub text base set is left untouched.
        if (summaryText != null) {
            builder.setSubText(summaryText);
        }
    }
}
