/*
 * Keeps the current process's label (browser, renderer, another named type or unknown) in a static
 * AtomicReference. The provider itself returns no data, and its onCreate only marks the process as
 * browser. determineProcessType derives the label from the process name otherwise.
 */
package com.opera.android.utilities;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ProcessInfoProvider extends ContentProvider {
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Android runs onCreate in whichever process hosts this provider, so only that process is
        // labelled browser.
        processType.set("browser");
        return true;
    }

    private static AtomicReference processType = new AtomicReference("unknown");

    public static boolean isBrowserProcess() {
        return processType.get()=="browser";
    }

    public static void determineProcessType(Context ctx) {
        // A process already labelled browser is left alone; otherwise the running-process list is
        // searched for this process's pid.
        if (!isBrowserProcess()) {
            int uid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager)
                    ctx.getSystemService( Context.ACTIVITY_SERVICE );
            List<ActivityManager.RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : pids) {
                if (procInfo.pid == uid) {
                    String myProcessName = procInfo.processName;
                    if (myProcessName != null) {
                        // The label is the text after the first colon of the process name. For
                        // example, app:sandbox2 becomes renderer and app:gpu becomes gpu, while a
                        // name without a colon leaves the label unchanged.
                        int i = myProcessName.indexOf(':');
                        if (i >= 0) {
                            String p = myProcessName.substring(i + 1);
                            if (p.startsWith("sandbox")) {
                                processType.set("renderer");
                            } else {
                                processType.set(p);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
