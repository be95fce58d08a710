/*
 * Manages one GCM registration token for the app's TokenListeners. The constructor restores the
 * stored token, which becomes current only if the saved session ids and the version key both
 * match; if only the ids differ, the token is marked stale. refreshToken picks one of three paths:
 * a refresh task, a fetch task, or reuse of the current token. TokenFetchTask reports back through
 * setToken, which persists the token, notifies listeners and arms expiry. The lock guards gcm,
 * which background tasks read through getGcm.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GcmTokenManager {
  final Set sessionIds = new HashSet();
  private final Context context;
  private final Handler handler;
  private final String versionKey;
  public final Object lock = new Object();
  public final List listeners = new ArrayList();
  public GcmClient gcm;
  public boolean enabled = true;
  /**
   * IDLE, FETCHING or REFRESHING. Tasks start only from IDLE, and scheduleExpiry only acts in
   * IDLE, so the state keeps one task in flight at a time.
   */
  int state = TokenState.IDLE;
  private long expiration;
  private long tokenTime;
  public String currentToken;
  public String previousToken;
  /**
   * Becomes true after the first notification. After that, listeners are only told again when
   * notifyListeners is called with always set.
   */
  public boolean tokenRequested;
  boolean hasStaleToken;

  public GcmTokenManager(Context context) {
    this.context = context;
    sessionIds.add("YOUR_GCM_SENDER_ID");

    handler = new Handler(new TokenMessageHandler(this));

    // The build identity the stored token is tied to. For example, versionCode 42 and fingerprint
    // F give "42|F"; after an update or OS change the stored token is no longer taken as current.
    versionKey = ExecutorProvider.getPackageInfo(this.context).versionCode + "|" + Build.FINGERPRINT;
    SharedPreferences prefs = ServiceLocator.getSharedPreferences(PreferenceFile.GCM_HANDLER);
    previousToken = prefs.getString("token", null);
    expiration = prefs.getLong("expiration", 0L);

    Set storedIds = CommonHelpers.getStringSet(prefs, "session_ids");
    // If the ids match but the version differs, the old token stays in previousToken with
    // currentToken null, so refreshToken fetches a new token.
    if (sessionIds == storedIds || (sessionIds != null && sessionIds.equals(storedIds))) {
      if (versionKey.equals(prefs.getString("version", null))) {
        currentToken = previousToken;
        previousToken = null;
        tokenTime = prefs.getLong("time", 0L);
      }
    } else if (previousToken != null) {
      hasStaleToken = true;
    }
  }

  public final void refreshToken() {
    // Proceeds only with at least one listener, enabled false and no task running.
    if (listeners.isEmpty() || enabled || state != TokenState.IDLE) return;

    int error = PlayServices.isAvailable(context);
    boolean hasPlayServices = error == 0;
    if (!hasPlayServices) {
      PlayServices.showErrorNotification(error);
    }

    if (hasPlayServices) {
      synchronized (lock) {
        if (gcm == null) gcm = GcmClient.getInstance(context);
      }

      if (hasStaleToken && previousToken != null) {
        if (state == TokenState.IDLE) {
          state = TokenState.REFRESHING;
          FragmentHost.executeTask(new TokenRefreshTask(this), new Void[0]);
        }
      } else if (state == TokenState.IDLE) {
        if (currentToken == null) {
          state = TokenState.FETCHING;
          requestNewToken();
        } else {
          // An existing token is reported only to listeners not yet notified, and registration is
          // refreshed as active.
          notifyListeners(false);
          updateRegistration(true);
        }
      }
    } else {
      // Without Play Services, the token is dropped, the stored preferences are cleared and the
      // client is released.
      setToken(null);
      updateRegistration(false);
    }
  }

  final void updateRegistration(boolean active) {
    // Nulling gcm under the lock makes a running fetch see no client and return null.
    if (!active) {
      synchronized (lock) {
        gcm = null;
      }
    }

    AdScheduler.schedule(new RegistrationRunnable(this, active), 128);
  }

  private void requestNewToken() {
    FragmentHost.executeTask(new TokenFetchTask(this), new Void[0]);
  }

  private SharedPreferences.Editor saveSessionState(SharedPreferences.Editor editor) {
    return CommonHelpers.putStringSet(editor, "session_ids", sessionIds)
        .putLong("time", tokenTime)
        .putString("version", versionKey);
  }

  private void notifyListeners(boolean always) {
    // Iterates over a copy of the listener list, so a listener may add or remove listeners during
    // onToken. The expiry check runs even when no one is notified.
    if (!tokenRequested || always) {
      tokenRequested = true;
      for (TokenListener listener :
          (TokenListener[]) listeners.toArray(new TokenListener[listeners.size()])) {
        listener.onToken(currentToken);
      }
    }

    scheduleExpiry();
  }

  final void setToken(String token) {
    SharedPreferences prefs = ServiceLocator.getSharedPreferences(PreferenceFile.GCM_HANDLER);
    tokenTime = System.currentTimeMillis();

    boolean changed;

    // A token counts as unchanged if it equals currentToken, or if there is no current token and
    // it equals previousToken. In the second case the previous token is promoted to current. Only
    // the session state is rewritten.
    if (token != null && ((currentToken != null && token.equals(currentToken))
        || (currentToken == null && token.equals(previousToken)))) {
      if (currentToken == null) {
        currentToken = previousToken;
        previousToken = null;
      }
      // tokenTime was reset above, so even an unchanged token restarts its expiry clock.
      saveSessionState(prefs.edit()).apply();
      changed = false;
    } else {
      if (currentToken != null) previousToken = currentToken;
      currentToken = token;

      if (token != null) {
        saveSessionState(prefs.edit())
            .putString("token", token)
            .apply();
      } else {
        prefs.edit()
            .clear()
            .apply();
      }

      // Listeners are re-notified only when a token was replaced. A first token sets changed to
      // false and relies on tokenRequested still being false.
      changed = previousToken != null;
    }

    notifyListeners(changed);
  }

  final void scheduleExpiry() {
    if (currentToken == null || expiration <= 0 || state != TokenState.IDLE) return;

    // Expiration is in seconds and the times are in milliseconds. For example, tokenTime
    // 1,000,000, expiration 3600 and now 2,000,000 give 1,000,000 + 3,600,000 - 2,000,000 =
    // 2,600,000 ms of delay.
    long delay = (tokenTime + expiration * 1000L) - System.currentTimeMillis();
    if (delay > 0) {
      // Message 1 comes back through TokenMessageHandler, which calls this method again. By then
      // the delay is spent, and a fetch starts.
      handler.sendEmptyMessageDelayed(1, delay);
    } else {
      state = TokenState.FETCHING;
      requestNewToken();
    }
  }

  final GcmClient getGcm() {
    synchronized (lock) {
      return gcm;
    }
  }
}
