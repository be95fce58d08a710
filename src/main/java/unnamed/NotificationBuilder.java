/*
 * Collects notification fields through chainable setters that return this, and build hands the
 * builder to NotificationBuilder2.impl. Text setters cap their input at 5120 chars. The flag
 * setters OR bits into builtNotification.flags, so flags only accumulate and none can be cleared
 * here.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Collects notification fields and hands itself to NotificationBuilder2.impl in build. Only when,
 * icon, deleteIntent, flags and audioStreamType are written straight into builtNotification.
 */
public final class NotificationBuilder
{

    Context context;

    Notification notification;

    public ArrayList people;

    CharSequence contentTitle;

    CharSequence contentText;

    CharSequence subText;

    int number;

    int progress;

    int progressMax;

    boolean progressIndeterminate;

    PendingIntent contentIntent;

    PendingIntent fullScreenIntent;

    RemoteViews contentView;

    Bitmap largeIcon;

    boolean showWhen;

    String category;

    String group;

    String sortKey;

    Bundle extras;

    int priority;

    boolean colorized;

    boolean localOnly;

    int colorHint;

    ArrayList actions;

    TextBase style;

    CharSequence summaryText;

    boolean autoCancel;

    int defaults;

    Notification builtNotification;

    public NotificationBuilder(Context context)
    {
        // Defaults: autoCancel is true, when is the construction time, audioStreamType is -1, and
        // priority, defaults and colorHint are 0.
        autoCancel = true;
        actions = new ArrayList();
        localOnly = false;
        priority = 0;
        defaults = 0;
        builtNotification = new Notification();
        this.context = context;
        builtNotification.when = System.currentTimeMillis();
        builtNotification.audioStreamType = -1;
        colorHint = 0;
        people = new ArrayList();
    }

    public final NotificationBuilder setWhen(long w)
    {
        builtNotification.when = w;
        return this;
    }

    public final NotificationBuilder setSmallIcon(int icon)
    {
        builtNotification.icon = icon;
        return this;
    }

    public final NotificationBuilder setContentTitle(CharSequence title)
    {
        // Null passes through truncateText unchanged, so the title can be cleared.
        contentTitle = NotificationBuilder.truncateText(title);
        return this;
    }

    public final NotificationBuilder setContentText(CharSequence text)
    {
        contentText = NotificationBuilder.truncateText(text);
        return this;
    }

    public final NotificationBuilder setSubText(CharSequence text)
    {
        subText = NotificationBuilder.truncateText(text);
        return this;
    }

    public final NotificationBuilder setProgress(int max, int progress, boolean indeterminate)
    {
        // Stored as given, with no clamping; progress above max is kept.
        progressMax = max;
        this.progress = progress;
        progressIndeterminate = indeterminate;
        return this;
    }

    public final NotificationBuilder setContentIntent(PendingIntent intent)
    {
        contentIntent = intent;
        return this;
    }

    public final NotificationBuilder setDeleteIntent(PendingIntent intent)
    {
        builtNotification.deleteIntent = intent;
        return this;
    }

    public final NotificationBuilder setOngoing()
    {
        // The setOngoing, setOnlyAlertOnce and setAutoCancel setters each OR one bit into the
        // flags, so calling one twice changes nothing.
        setFlag(2);
        return this;
    }

    public final NotificationBuilder setOnlyAlertOnce()
    {
        setFlag(8);
        return this;
    }

    public final NotificationBuilder setAutoCancel()
    {
        setFlag(16);
        return this;
    }

    private void setFlag(int mask)
    {
        builtNotification.flags = builtNotification.flags | mask;
    }

    public final Notification build()
    {
        // Everything else set on this builder is turned into a Notification by that
        // implementation.
        return NotificationBuilder2.impl.buildNotification(this);
    }

    private static CharSequence truncateText(CharSequence primaryText)
    {
        // For example, a 6000-char text keeps its first 5120 chars; shorter or null text is
        // returned as is.
        if (primaryText != null && primaryText.length() > 5120)
        {
            primaryText = primaryText.subSequence(0, 5120);
        }
        return primaryText;
    }
}
