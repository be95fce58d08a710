/*
 * Builds and posts status bar notifications for downloads through NotificationManager, each under
 * the tag "download_completed" and the download's hashCode. notificationStates holds one
 * NotificationState per download with its start time and last progress, and activeIds records
 * which ids are currently posted. updateNotification and notifyIfNew decide when to rebuild, and
 * showProgress builds the in-progress, paused, failed or done notification. cancelNotification,
 * forget and clearAll take notifications down.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.opera.android.downloads.DownloadNotifierReceiver;
import com.opera.mini.android.Browser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DownloadNotifier {
    public DownloadNotifier(Context context) {
        activeIds = new HashSet();
        notificationStates = new HashMap();
        // Holding the application context keeps the notifier from keeping an Activity alive.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void showProgress(Download dl) {
        String action;
        NotificationState state = (NotificationState) notificationStates.get(dl);
        // The fraction is scaled to a whole percent and truncated, so 0.456 gives 45 and 0.999
        // gives 99. Only a fraction of 1.0 gives 100.
        int progress = (int) (100.0D * dl.getProgress());
        long curTime = SystemClock.elapsedRealtime();
        // The first call for a download creates its state and so fixes startTime, which each later
        // notification for it uses as its when time.
        if (state == null) {
            state = new NotificationState();
            notificationStates.put(dl, state);
        }
        state.lastUpdate = curTime;
        state.progress = progress;

        Context context = this.context;
        ServiceLocator.getSyncManager();

        Intent openDownloads = new Intent(context, Browser.class);
        action = "com.opera.android.action.SHOW_DOWNLOADS";

        openDownloads.setAction(action);
        openDownloads.setData(Uri.fromFile(dl.file));
        // Tapping opens the downloads view in the browser activity. Using the file URI as data
        // keeps each download's PendingIntent distinct, since intent matching compares data.
        PendingIntent openDownloadsPI = PendingIntent.getActivity(context, 0, openDownloads, 1073741824);

        PendingIntent deletePI;
        Context context2;
        Intent intent2;

        context2 = this.context;
        intent2 = new Intent(context2, DownloadNotifierReceiver.class);
        intent2.setAction("com.opera.android.action.DOWNLOAD_NOTIFICATION_DELETED");
        intent2.setData(Uri.fromFile(dl.file));
        // This broadcast is attached as the delete intent only in the in-progress case below.
        deletePI = PendingIntent.getBroadcast(this.context, 0, intent2, 1073741824);

        NotificationBuilder builder;
        Context context3;

        builder = new NotificationBuilder(this.context);
        context3 = this.context;

        // Defaults for every state are an ongoing notification with the download icon; the
        // branches below override icon, text and progress.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(dl.getName()).setContentIntent(openDownloadsPI).setOngoing()
                .setWhen(state.startTime);

        // At 100 percent the done look is applied first, and the state switch below can still
        // override it, for example for a failed download.
        if (progress == 100)
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentText(context3.getString(AppResources.download_complete))
                    .setSubText(ActivityHelper.formatFinishedInfo(context3, dl)).setProgress(0, 0, false)
                    .setOnlyAlertOnce();

        // getState is 1-based, so state N reads kindOrdinals[N - 1]. Unmapped states read 0, match
        // no case and keep the defaults.
        switch (DownloadKindMap.kindOrdinals[dl.getState() - 1]) {
            case 1: // '\001'
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText(context3.getString(AppResources.download_failed))
                        .setSubText(ActivityHelper.formatProgressInfo(context3, dl)).setProgress(0, 0, false)
                        .setOnlyAlertOnce();
                break;

            case 2: // '\002'
                int contentTextResId;
                // A resumable pause uses the wifi-only text when autoOpen is set and the resumable
                // text otherwise. A pause that cannot resume shows the plain paused text.
                if (dl.canResume())
                    contentTextResId = dl.autoOpen ? AppResources.download_paused_wifi_only
                            : AppResources.download_paused_resumable;
                else
                    contentTextResId = AppResources.download_paused;
                builder.setSmallIcon(android.R.drawable.ic_media_pause)
                        .setContentText(context3.getString(contentTextResId))
                        .setSubText(ActivityHelper.formatProgressInfo(context3, dl)).setOnlyAlertOnce();
                break;

            case 3: // '\003'
                // A total of zero or less makes the bar indeterminate, since no percentage of it
                // is known.
                builder.setProgress(100, progress, dl.totalBytes <= 0L);
                builder.setDeleteIntent(deletePI);
                builder.setContentText(ActivityHelper.formatProgressInfo(context3, dl));
                break;
        }

        // On API levels below 14 the notification also gets setAutoCancel.
        if (Build.VERSION.SDK_INT < 14)
            builder.setAutoCancel();
        postNotification(dl, builder.build());
    }

    public final boolean isNotified(Download download) {
        NotificationState state = (NotificationState) notificationStates
                .get(download);
        return state != null && state.notified;
    }

    /**
     * True only for a started download that either cannot resume or already has a notification
     * posted under its id.
     */
    public final boolean shouldNotify(Download
                                              dl) {
        boolean shouldNotify;
        shouldNotify = false;

        if (dl.started) {
            if (!dl.canResume()
                    || activeIds.contains(dl.hashCode()))
                shouldNotify = true;
        }

        return shouldNotify;
    }

    public final void updateNotification(Download download) {
        // Downloads that never started get no notification at all.
        if (!download.started)
            return;

        // A completed download gets a notification whose tap broadcasts an open request carrying
        // the file and its MIME type, instead of opening the downloads view. It keeps the
        // startTime from its existing state.
        if (download.getState() == DownloadKind.COMPLETED) {
            NotificationState state = (NotificationState) notificationStates
                    .get(download);
            Context context = this.context;
            Intent intent = new Intent(context, DownloadNotifierReceiver.class);
            intent.setAction("com.opera.android.action.OPEN_DOWNLOAD");
            intent.setDataAndType(Uri.fromFile(download.file), DownloadManager.getMimeType(download));
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 1073741824);
            NotificationBuilder builder = new NotificationBuilder(
                    this.context);
            context = this.context;
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(download.getName())
                    .setContentIntent(pIntent)
                    .setContentText(context.getString(AppResources.download_complete))
                    .setSubText(ActivityHelper.formatFinishedInfo(context, download))
                    .setProgress(0, 0, false).setOnlyAlertOnce().setOngoing()
                    .setWhen(state.startTime);
            postNotification(download, builder.build());
            return;
        }

        // Otherwise the progress notification is rebuilt only when the state is not marked
        // notified, and always for a failed download.
        if (!isNotified(download)
                || download.getState() == DownloadKind.FAILED)
            showProgress(download);
    }

    private void postNotification(Download download, Notification notification) {
        // hashCode is the notification id, so downloads with equal hashes share one notification
        // slot.
        int id = download.hashCode();
        activeIds.add(id);
        notificationManager.notify("download_completed", id, notification);
    }

    public final void cancelNotification(Download download) {
        int id = download.hashCode();
        // The int is autoboxed, so this calls Set.remove(Object) with an Integer and matches the
        // ids added in postNotification.
        activeIds.remove(id);
        notificationManager.cancel("download_completed", id);
    }

    public final void notifyIfNew(Download download) {
        if (shouldNotify(download) && !isNotified(download))
            showProgress(download);
    }

    public final void forget(Download download) {
        cancelNotification(download);
        // Dropping the state as well means a later showProgress starts over with a fresh
        // startTime.
        notificationStates.remove(download);
    }

    public final void clearAll() {
        activeIds.clear();
        // cancelAll clears every notification this app has posted, but notificationStates keeps
        // its entries.
        notificationManager.cancelAll();
    }

    /**
     * Keys are Download objects, so lookups depend on Download's equals and hashCode.
     */
    public final Map notificationStates;

    private final Set activeIds;
    private final Context context;
    private final NotificationManager notificationManager;

}
