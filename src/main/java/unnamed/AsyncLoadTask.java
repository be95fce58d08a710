package unnamed;

import android.os.AsyncTask;

/**
 * AsyncTask that its owner can mark aborted, so that a result arriving after the owner gave up
 * on it is dropped.
 */
abstract class AsyncLoadTask extends AsyncTask {
    volatile boolean aborted;

    final boolean isAborted() {
        return aborted;
    }
}
