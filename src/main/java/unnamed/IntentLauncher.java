/*
 * Starts activities for a result and records, per request code, the callback to run when the
 * result comes back. The activity is held only through a weak reference, so launching after it is
 * collected returns -1. The application context stays available for broadcasts.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class IntentLauncher {
    private final WeakReference activityRef;
    public final Context appContext;
    public HashMap requestTags;
    private int requestCounter = 0;

    public final SparseArray pendingCallbacks;

    @SuppressLint({"UseSparseArrays"})
    public IntentLauncher(Activity activity) {
        this.appContext = activity.getApplicationContext();
        this.pendingCallbacks = new SparseArray<>();
        this.requestTags = new HashMap<>();
        this.activityRef = new WeakReference<>(activity);
    }

    public final boolean launch(Intent intent, ActivityResultCallback callback) {
        // False when the activity is gone or no activity handles the intent.
        return startRequest(intent, callback) >= 0;
    }

    private int startRequest(Intent intent, ActivityResultCallback callback) {
        Activity activity = (Activity) this.activityRef.get();
        int requestCode;
        if (activity == null) {
            requestCode = -1;
        } else {
            // Request codes cycle through 2000..2099.
            requestCode = this.requestCounter + 2000;
            // Example: after code 2099 the counter wraps from 99 to 0, so the next code is 2000
            // again.
            this.requestCounter = (this.requestCounter + 1) % 100;
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                return -1;
            }
            // The callback is stored only after startActivityForResult succeeds. A failed launch
            // stores nothing but still advances the counter.
            this.pendingCallbacks.put(requestCode, callback);
            this.requestTags.put(requestCode, "");
        }
        return requestCode;
    }
}
