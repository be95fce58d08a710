/*
 * Drives sync from the app side. start registers the token listener when sync is ready and watches
 * the files directory through SyncPushObserver. It also syncs if a push marker or a deferred push
 * is waiting. A marker created while watching reaches flushPendingSync on the main thread through
 * handler and SyncMessageHandler. flushPendingSync syncs only after start and once AdScheduler
 * reports 16389 as scheduled; otherwise it sets pendingPush for the next start. The overridden
 * handler methods carry native account results: each clears its request id and posts an event, and
 * sign-in and sign-up successes go through updateTabState.
 */
package unnamed;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.bookmarks.BookmarkModel;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedSession;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the sync request ids, the credentials for the pending login and the push state, and turns
 * native sync callbacks into bus events. A request id of 0 means no request of that kind is
 * outstanding.
 */
public final class SyncController extends NativeKeyboardHandler {

  /**
   * Tags of opened fragments that let SyncTabTracker.onFragmentOpened start a throttled sync.
   */
  static final Set refreshFragmentTags = new HashSet();

  /**
   * True until start runs; while it is true, flushPendingSync only defers the push.
   */
  public boolean idle = true;
  public String username;
  public String displayName;
  public String password;
  /**
   * updateTabState sets 2 on each sign-in or sign-up success. NativeSyncManager.loggedIn is called
   * only when 1 is set as well.
   */
  public int flags;
  /**
   * Id of the outstanding token request, matched last in onKeyEvent and cleared by commitKey.
   */
  public int settingsRequestId;
  public final SyncTabTracker tabTracker = new SyncTabTracker(this);
  public FileObserver pushObserver;

  int signInRequest;
  int usernameCheckRequest;
  int signUpRequest;
  /**
   * Set when a flush arrives too early, and consumed and cleared by the next start.
   */
  private boolean pendingPush;
  /**
   * Directory of the .syncpush marker; set in start and read by flushPendingSync.
   */
  private File filesDir;
  private TokenListener syncTokenListener;
  /**
   * Written by SyncTokenListener. While it is non-null, SyncTabTracker skips its throttled syncs.
   */
  String authToken;
  /**
   * Uptime in milliseconds of the last sync-state 1 event or throttled sync.
   */
  long lastSyncTime;
  /**
   * FileObserver events arrive off the main thread, so SyncPushObserver posts message 0 here and
   * flushPendingSync runs on the main looper.
   */
  final Handler handler = new Handler(Looper.getMainLooper(), new SyncMessageHandler(this));

  static {
    refreshFragmentTags.add("bm");
    refreshFragmentTags.add("synced-fragment");
  }

  /** The session restore starts once the sync engine is up (16389). */
  public SyncController() {
    AdScheduler.schedule(new SyncStartTask(this), 16389);
  }

  public final void start(Context ctx) {
    // When sync is not ready yet, SyncTabTracker.onSyncStateChanged registers the listener later,
    // on state 1, because idle is cleared by then.
    if (isSyncReady()) {
      registerTokenListener();
    }
    idle = false;

    // The deferred flag is read and cleared first, so a push deferred before this start is handled
    // exactly once.
    boolean mayHavePendingChanges = pendingPush;
    pendingPush = false;
    filesDir = ctx.getFilesDir();
    // While the browser is in front, a push's marker syncs at once (LifecycleHelper.pause stops).
    if (pushObserver == null) {
      // Created once and reused, so repeated starts do not stack observers.
      pushObserver = new SyncPushObserver(this, ctx);
    }
    pushObserver.startWatching();
    // deleteFile returns true only if the marker existed, meaning a push landed while nothing
    // watched. Removing it also keeps it from counting again.
    if (ctx.deleteFile(".syncpush")) {
      mayHavePendingChanges = true;
    }
    if (mayHavePendingChanges) {
      // The push is synced through a task scheduled under the same 16389 id as the start task.
      AdScheduler.schedule(new SyncPushTask(this), 16389);
    }
  }

  final void registerTokenListener() {
    // The null guard makes the listener register at most once.
    if (syncTokenListener == null) {
      syncTokenListener = new SyncTokenListener(this);
      GcmTokenManager prefsManager = ServiceLocator.getGcmTokenManager();
      prefsManager.listeners.add(syncTokenListener);
      // If a token was already requested, the current one, possibly null, is delivered at once.
      // Otherwise a refresh is requested and the token arrives later through the listener.
      if (prefsManager.tokenRequested) {
        String currentToken = prefsManager.currentToken;
        String previousToken = prefsManager.previousToken;
        syncTokenListener.onToken(currentToken);
      } else {
        prefsManager.refreshToken();
      }
    }
  }

  final void flushPendingSync() {
    // Example: a marker created before start finds idle true, so only pendingPush is set; the next
    // start then schedules SyncPushTask.
    if (idle || !AdScheduler.isScheduled(16389)) {
      pendingPush = true;
      return;
    }
    // The marker is deleted before syncing, so the next start does not sync the same push again.
    File file = new File(filesDir, ".syncpush");
    file.delete();
    NativeSyncManager.syncAll();
  }

  /**
   * Clearing flags makes loggedIn wait for bit 1 again.
   */
  public final void reset() {
    flags = 0;
    username = null;
    displayName = null;
    password = null;
    NativeSyncManager.logout();
  }

  static boolean isSyncReady() {
    return AdScheduler.isScheduled(16389)
        && NativeSyncManager.getStatus() == 1;
  }

  /**
   * Status 1 or 3 counts as busy, and 1 also counts as ready for isSyncReady. Before 16389 is
   * scheduled, busy, stopped and the account id all report nothing.
   */
  public static boolean isSyncBusy() {
    if (!AdScheduler.isScheduled(16389)) {
      return false;
    }
    int status = NativeSyncManager.getStatus();
    switch (status) {
      case 1:
      case 3:
        return true;
    }
    return false;
  }

  public static boolean isSyncStopped() {
    // Status 2 or 4 counts as stopped; any other status gives false.
    if (!AdScheduler.isScheduled(16389)) {
      return false;
    }
    int status = NativeSyncManager.getStatus();
    switch (status) {
      case 2:
      case 4:
        return true;
    }
    return false;
  }

  public static String getSyncAccountId() {
    // Null until 16389 is scheduled; after that it returns the native display name.
    if (!AdScheduler.isScheduled(16389)) {
      return null;
    }
    return NativeSyncManager.getDisplayName();
  }

  /**
   * Each cancel acts only when an id is outstanding and then zeroes it, so a repeated call does
   * nothing. The sign-in and sign-up cancels also drop the credentials; the username-check
   * cancel keeps them.
   */
  public final void cancelTitleRequest() {
    if (signInRequest > 0) {
      username = null;
      displayName = null;
      password = null;
      AppCore.instance.syncService.cancelRequest(signInRequest);
      signInRequest = 0;
    }
  }

  public final void cancelLoadRequest() {
    if (usernameCheckRequest > 0) {
      AppCore.instance.syncService.cancelRequest(usernameCheckRequest);
      usernameCheckRequest = 0;
    }
  }

  public final void cancelHistoryRequest() {
    if (signUpRequest > 0) {
      username = null;
      displayName = null;
      password = null;
      AppCore.instance.syncService.cancelRequest(signUpRequest);
      signUpRequest = 0;
    }
  }

  public static void sendSyncRequest(String deviceId, String authToken, String username,
      String password) {
    // Static pass-through to the app-wide sync service.
    AppCore.instance.syncService.sendRequest(deviceId, authToken, username, password);
  }

  /**
   * Called after each sign-in or sign-up success: it marks 2 in flags and reports the stored
   * credentials to native only if 1 is already set.
   */
  private void updateTabState() {
    flags |= 2;
    if ((flags & 1) != 0) {
      NativeSyncManager.loggedIn(username, displayName, password);
    }
  }

  @Override
  public final void onKeyDown() {
    // A sign-up success clears its request id before posting, so a later onKeyEvent with the same
    // id no longer matches it.
    signUpRequest = 0;
    EventBus.post(new StatusEvent(StatusType.SIGNED_UP));
    updateTabState();
  }

  @Override
  public final void showKeyboard(String title) {
    signInRequest = 0;
    // A null title is stored as an empty string, so displayName is non-null after a sign-in
    // success.
    displayName = title != null ? title : "";
    EventBus.post(new StatusEvent(StatusType.SIGNED_IN));
    updateTabState();
  }

  @Override
  public final void hideKeyboard() {
    // A username-check result clears only its id and leaves flags and credentials unchanged.
    usernameCheckRequest = 0;
    EventBus.post(new StatusEvent(StatusType.NOT_FOUND));
  }

  @Override
  public final void commitKey(String accountId, String deviceId) {
    settingsRequestId = 0;
    // A token success clears the token request id and passes both values to native.
    NativeSyncManager.gotToken(accountId, deviceId);
  }

  /**
   * The first matching outstanding id wins and is cleared, checked in the order sign-in, sign-up,
   * username check, token. An id that matches nothing is dropped.
   */
  @Override
  public final void onKeyEvent(int eventType, int previousFeedback, String accountIds) {
    if (signInRequest == eventType) {
      signInRequest = 0;
      EventBus.post(SyncController.buildTabEvent(AuthKind.SIGN_IN, previousFeedback));
    } else if (signUpRequest == eventType) {
      signUpRequest = 0;
      EventBus.post(SyncController.buildTabEvent(AuthKind.SIGN_UP, previousFeedback));
    } else if (usernameCheckRequest == eventType) {
      usernameCheckRequest = 0;
      EventBus.post(SyncController.buildTabEvent(AuthKind.USERNAME_CHECK, previousFeedback));
    } else if (settingsRequestId == eventType) {
      settingsRequestId = 0;
      // Only a token failure goes back to native, with the raw values; the other failures become
      // bus events.
      NativeSyncManager.error(eventType, previousFeedback, accountIds);
    }
  }

  /**
   * eventType here is an AuthKind, not a request id. previousFeedback 0–6 maps to the
   * matching AuthCode; any other value gives 0.
   */
  private static AuthEvent buildTabEvent(int eventType, int previousFeedback) {
    // The local named authKind holds an AuthCode. Example: buildTabEvent(AuthKind.SIGN_UP, 3)
    // gives an AuthEvent of SIGN_UP with USER_EXISTS.
    int authKind;
    switch (previousFeedback) {
      case 0:
        authKind = AuthCode.NETWORK_ERROR;
        break;
      case 1:
        authKind = AuthCode.SERVER_ERROR;
        break;
      case 2:
        authKind = AuthCode.WRONG_CREDENTIALS;
        break;
      case 3:
        authKind = AuthCode.USER_EXISTS;
        break;
      case 4:
        authKind = AuthCode.NOT_ALLOWED;
        break;
      case 5:
        authKind = AuthCode.INVALID_INPUT;
        break;
      case 6:
        authKind = AuthCode.UNAVAILABLE;
        break;
      default:
        authKind = 0;
        break;
    }
    return new AuthEvent(eventType, authKind);
  }

  public static SyncedSession[] getSyncedSessions() {
    return NativeSyncManager.getSyncedSessions();
  }

  public static NativeSuggestionProvider getSuggestionProvider() {
    return NativeSyncManager.createFavoritesSuggestionProvider();
  }

  public static NativeSuggestionProvider getSyncSuggestionProvider() {
    return NativeSyncManager.createBookmarksSuggestionProvider();
  }

  public static void addReadyObserver(SyncReadyObserver observer) {
    NativeSyncManager.addReadyObserver(observer);
  }

  public static void removeReadyObserver(SyncReadyObserver observer) {
    NativeSyncManager.removeReadyObserver(observer);
  }

  /**
   * Unlike isSyncReady, this asks native directly and does not check the 16389 schedule.
   */
  public static boolean hasSyncData() {
    return NativeSyncManager.isReady();
  }

  public static BookmarkModel getBookmarkModel() {
    return NativeSyncManager.getBookmarkModel();
  }

}
