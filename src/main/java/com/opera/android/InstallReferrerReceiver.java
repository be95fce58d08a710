/*
 * Stores the install referrer extra under "install_referrer" in settings when one is present, then
 * signals the ad scheduler with a fixed value on every broadcast, whether or not a referrer came.
 */
package com.opera.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AdScheduler;
import unnamed.AppSettings;
import unnamed.SettingsManager;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SettingsManager settings = AppSettings.getSettingsManager();
        String ref = intent.getStringExtra("referrer");
        if (ref != null) {
            settings.putString("install_referrer", ref);
        }
        int flags = context.getApplicationInfo().flags;
        AdScheduler.signal(256);
    }
}
