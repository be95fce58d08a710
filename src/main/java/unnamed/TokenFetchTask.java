/*
 * Fetches a GCM token in the background for GcmTokenManager, retrying on I/O failure with
 * randomized exponential backoff, and hands the result back on completion.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Random;

final class TokenFetchTask extends AsyncTask {
  final GcmTokenManager owner;

  TokenFetchTask(GcmTokenManager owner) {
    this.owner = owner;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return fetchToken();
  }

  @Override
  protected final void onPostExecute(Object token) {
    // The state must be IDLE before setToken, because setToken's notifyListeners calls
    // scheduleExpiry, which acts only in IDLE.
    owner.state = TokenState.IDLE;
    owner.setToken((String) token);
    owner.updateRegistration(token != null);
  }

  private String fetchToken() {
    Random random = new Random();
    int attempt = 0;

    while (true) {
      try {
        GcmClient gcm = owner.getGcm();

        // A null client, set by updateRegistration(false), ends the loop with a null token.
        if (gcm != null) {
          return gcm.register(
              (String[]) owner.sessionIds.toArray(new String[owner.sessionIds.size()]));
        }
      } catch (IOException e) {
        int left = attempt;
        attempt = attempt + 1;
        if (left < 20) {
          try {
            // Sleeps 123 ms times a random number below 2^attempt, capped at 300,000 ms. The first
            // retry waits 0 or 123 ms, and by attempt 12 the raw bound of 503,685 is capped. After
            // 20 failures, or on interrupt, the task gives up with null.
            Thread.sleep(Math.min(300000L, 123L * random.nextInt(1 << attempt)));
            continue;
          } catch (InterruptedException e1) {
            return null;
          }
        }
      }
      return null;
    }
  }
}
