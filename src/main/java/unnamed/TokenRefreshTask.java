package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Unregisters a stale stored token off the main thread, then lets the manager fetch a new one.
 */
final class TokenRefreshTask extends AsyncTask {
    final GcmTokenManager owner;

    TokenRefreshTask(GcmTokenManager owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        GcmClient gcm = owner.getGcm();
        if (gcm != null) {
            try {
                gcm.unregister();
            } catch (IOException e) {
                // The stale token is dropped locally either way.
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        owner.hasStaleToken = false;
        owner.previousToken = null;
        owner.state = TokenState.IDLE;
        owner.refreshToken();
    }
}
