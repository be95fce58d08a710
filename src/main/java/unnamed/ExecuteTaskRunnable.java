/*
 * Starts a new BackgroundTask with execute, which uses AsyncTask's default serial executor.
 */
package unnamed;

final class ExecuteTaskRunnable implements Runnable {
    private ExecuteTaskRunnable() {
    }

    ExecuteTaskRunnable(byte b) {
        this();
    }

    @Override
    public final void run() {
        (new BackgroundTask()).execute(new Object[]{null});
    }
}
