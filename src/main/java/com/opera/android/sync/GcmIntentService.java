package com.opera.android.sync;

import android.app.IntentService;
import unnamed.CommonHelpers;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ActivityHelper;
import unnamed.WakeLockHelper;
import unnamed.GcmBroadcastReceiver;

/**
 * Handles GCM intents on a worker thread. A regular message writes a one-byte marker file, then
 * every intent is passed on to GcmBroadcastReceiver.
 */
public class GcmIntentService extends IntentService {
    private static final String LOG_TAG = GcmIntentService.class.getSimpleName();

    public GcmIntentService() {
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        WakeLockHelper.acquire(this);

        // Only GCM receive intents carry a message type; a missing type means a regular message
        String messageType;
        // Intents with any other action get a null type, so only the final handoff runs for them.
        if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            messageType = null;
        } else {
            messageType = intent.getStringExtra("message_type");
            if (messageType == null) {
                messageType = "gcm";
            }
        }

        if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle

            /*
             * Filter messages based on message type. Just ignore any message types
             * that are not of interest or that are not recognized.
             */
            if ("send_error".equals(messageType)) {
                // send errors are ignored
            } else if ("gcm".equals(messageType)) {
                FileOutputStream fos = null;
                try {
                    // MODE_PRIVATE truncates the file, so each message leaves exactly one zero
                    // byte. The file's presence carries the signal, not its contents.
                    fos = openFileOutput(".syncpush", MODE_PRIVATE);
                    fos.write(0);
                } catch (FileNotFoundException e) {
                    CommonHelpers.logError(LOG_TAG, "Unable to create .syncpush", e);
                } catch (IOException e) {
                    CommonHelpers.logError(LOG_TAG, "Unable to write .syncpush", e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            CommonHelpers.logError(LOG_TAG, "Unable to close .syncpush", e);
                        }
                    }
                }
            }
        }
        // Runs for every intent, including ones with empty extras, send errors and unknown types.
        GcmBroadcastReceiver.handleIntent(intent);
    }
}
