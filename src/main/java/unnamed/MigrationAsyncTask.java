package unnamed;

import android.os.AsyncTask;

/**
 * An asynchronous task running the migrations and then scheduling message 16.
 */
public final class MigrationAsyncTask extends AsyncTask<Boolean, Void, Object> {
    @Override
    protected Object doInBackground(Boolean[] params) {
        // params[0] must be a non-null Boolean.
        boolean force = params[0].booleanValue();
        return ActivityHelper.runMigrations(ServiceLocator.getAppContext(), force);
    }

    @Override
    protected void onPostExecute(Object migrators) {
        // Runs on the main thread after the migrations, whatever they returned.
        AdScheduler.signal(16);
    }
}
