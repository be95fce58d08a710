/*
 * Handles two broadcast actions that carry a download's file as the intent's data URI. For a
 * dismissed notification, it looks the file up in the download manager and posts a DownloadHolder2
 * event if a download matches. For an open request, it opens the matching download, or a
 * SimpleDownload built from the file and the intent's MIME type if none matches.
 * handleNotificationDeleted does the same lookup but posts DownloadDeletedNotification instead.
 */
package com.opera.android.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import unnamed.DownloadDeletedNotification;
import unnamed.DownloadHolder2;
import unnamed.DownloadManager;
import unnamed.Download;
import unnamed.EventBus;
import unnamed.ServiceLocator;
import unnamed.SimpleDownload;

public class DownloadNotifierReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // TextUtils.equals accepts a null action, so an intent with no action matches neither
        // branch and is ignored.
        if (TextUtils.equals(action, "com.opera.android.action.DOWNLOAD_NOTIFICATION_DELETED")) {
            File file = getFileFromIntent(intent);
            if (file != null) {
                Download download = ServiceLocator.getDownloadManager().findDownload(file, 0);
                if (download != null) {
                    EventBus.post(new DownloadHolder2(download));
                }
            }
        } else if (TextUtils.equals(action, "com.opera.android.action.OPEN_DOWNLOAD")) {
            File file = getFileFromIntent(intent);
            if (file != null) {
                Download download = ServiceLocator.getDownloadManager().findDownload(file, 0);
                // Falling back lets a file with no tracked record still be opened, typed by the
                // intent.
                if (download == null) {
                    download = new SimpleDownload(file, intent.getType());
                }
                DownloadManager.openFile(download, context);
            }
        }
    }

    public static void handleNotificationDeleted(Intent intent) {
        File file = getFileFromIntent(intent);
        if (file != null) {
            Download download = ServiceLocator.getDownloadManager().findDownload(file, 0);
            if (download != null) {
                EventBus.post(new DownloadDeletedNotification(download));
            }
        }
    }

    /**
     * Returns null when the intent has no data URI, and every caller then does nothing; only the
     * URI's path is used, so scheme and authority are dropped.
     */
    private static File getFileFromIntent(Intent intent) {
        File file = null;
        Uri uri = intent.getData();
        if (uri != null) {
            file = new File(uri.getPath());
        }
        return file;
    }

}
