package unnamed;

import android.os.AsyncTask;

/**
 * A task with no work of its own. Starting it from the main thread makes AsyncTask set up its
 * internal handler on the main looper, before any task is started from another thread.
 */
final class BackgroundTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        return null;
    }
}
