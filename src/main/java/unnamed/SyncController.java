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
 * Holds the sync request ids, the page fields for the pending login and the push state, and turns
 * native sync callbacks into bus events. A request id of 0 means no request of that kind is
 * outstanding.
 */
public final class SyncController extends NativeKeyboardHandler {

  /**
   * Tags of opened fragments that may trigger a throttled sync. See
   * SyncTabTracker.onFragmentOpened.
   */
  static final Set refreshFragmentTags = new HashSet();

  public boolean idle = true;
  public String pageUrl;
  public String pageTitle;
  public String pageData;
  public int readyFlags;
  public int settingsRequestId;
  public final SyncTabTracker tabTracker = new SyncTabTracker(this);
  public FileObserver pushObserver;

  int tabsRequestId;
  int loadRequestId;
  int historyRequestId;
  private boolean pendingPush;
  private File filesDir;
  private TokenListener syncTokenListener;
  String authToken;
  long lastSyncTime;
  final Handler handler = new Handler(Looper.getMainLooper(), new SyncMessageHandler(this));

  static {
    refreshFragmentTags.add("bm");
    refreshFragmentTags.add("synced-fragment");
  }

  /**
   * Only registers for tokens if sync is already ready. Otherwise SyncTabTracker registers once
   * state 1 arrives, because idle is false by then.
   */
  public final void start(Context ctx) {
    if (isSyncReady()) {
      registerTokenListener();
    }
    idle = false;

    // A push asked for while idle is carried over here and cleared, so it is scheduled at most
    // once.
    boolean mayHavePendingChanges = pendingPush;
    pendingPush = false;
    filesDir = ctx.getFilesDir();
    // deleteFile returns true only if the marker existed. Removing it stops the next start from
    // pushing again.
    if (ctx.deleteFile(".syncpush")) {
      mayHavePendingChanges = true;
    }
    if (mayHavePendingChanges) {
      AdScheduler.schedule(new SyncPushTask(this), 16389);
    }
  }

  /**
   * Registers at most one listener. If a token was already requested, the current one is delivered
   * at once; otherwise a refresh is requested instead.
   */
  final void registerTokenListener() {
    if (syncTokenListener == null) {
      syncTokenListener = new SyncTokenListener(this);
      GcmTokenManager prefsManager = ServiceLocator.getPrefsManager();
      prefsManager.listeners.add(syncTokenListener);
      if (prefsManager.tokenRequested) {
        String currentToken = prefsManager.currentToken;
        String previousToken = prefsManager.previousToken;
        syncTokenListener.onToken(currentToken);
      } else {
        prefsManager.refreshToken();
      }
    }
  }

  /**
   * While idle or when 16389 is not scheduled, this only records the request in pendingPush for
   * start to pick up. start clears idle before setting filesDir.
   */
  final void flushPendingSync() {
    if (idle || !AdScheduler.isScheduled(16389)) {
      pendingPush = true;
      return;
    }
    File file = new File(filesDir, ".syncpush");
    file.delete();
    NativeSyncManager.syncAll();
  }

  /**
   * Clearing readyFlags makes loggedIn wait for bit 1 again.
   */
  public final void reset() {
    readyFlags = 0;
    pageUrl = null;
    pageTitle = null;
    pageData = null;
    NativeSyncManager.logout();
  }

  static boolean isSyncReady() {
    return AdScheduler.isScheduled(16389)
        && NativeSyncManager.getStatus() == 1;
  }

  /**
   * isSyncBusy covers statuses 1 and 3 and isSyncStopped covers 2 and 4. Any other status, or
   * 16389 not scheduled, makes both false.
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

  /**
   * Null when 16389 is not scheduled.
   */
  public static String getSyncAccountId() {
    if (!AdScheduler.isScheduled(16389)) {
      return null;
    }
    return NativeSyncManager.getDisplayName();
  }

  /**
   * Each cancel acts only when an id is outstanding and then zeroes it, so a repeated call does
   * nothing. The tabs and history cancels also drop the page fields; the load cancel keeps them.
   */
  public final void cancelTitleRequest() {
    if (tabsRequestId > 0) {
      pageUrl = null;
      pageTitle = null;
      pageData = null;
      AppCore.instance.syncService.cancelRequest(tabsRequestId);
      tabsRequestId = 0;
    }
  }

  public final void cancelLoadRequest() {
    if (loadRequestId > 0) {
      AppCore.instance.syncService.cancelRequest(loadRequestId);
      loadRequestId = 0;
    }
  }

  public final void cancelHistoryRequest() {
    if (historyRequestId > 0) {
      pageUrl = null;
      pageTitle = null;
      pageData = null;
      AppCore.instance.syncService.cancelRequest(historyRequestId);
      historyRequestId = 0;
    }
  }

  public static void sendSyncRequest(String deviceId, String authToken, String pageUrl,
      String pageData) {
    AppCore.instance.syncService.sendRequest(deviceId, authToken, pageUrl, pageData);
  }

  /**
   * Bit 2 is set on every call. loggedIn fires only when bit 1 is already set, and fires again on
   * each later call.
   */
  private void updateTabState() {
    readyFlags |= 2;
    if ((readyFlags & 1) != 0) {
      NativeSyncManager.loggedIn(pageUrl, pageTitle, pageData);
    }
  }

  @Override
  public final void onKeyDown() {
    historyRequestId = 0;
    EventBus.post(new SyncActionEvent(SyncAction.HISTORY));
    updateTabState();
  }

  @Override
  public final void showKeyboard(String title) {
    tabsRequestId = 0;
    // A null title is stored as "" so loggedIn never receives a null title from here.
    pageTitle = title != null ? title : "";
    EventBus.post(new SyncActionEvent(SyncAction.TABS));
    updateTabState();
  }

  @Override
  public final void hideKeyboard() {
    loadRequestId = 0;
    EventBus.post(new SyncActionEvent(SyncAction.LOAD));
  }

  @Override
  public final void commitKey(String accountId, String deviceId) {
    settingsRequestId = 0;
    NativeSyncManager.gotToken(accountId, deviceId);
  }

  /**
   * The first matching outstanding id wins and is cleared, checked in the order tabs, history,
   * load, settings. An id that matches nothing is dropped.
   */
  @Override
  public final void onKeyEvent(int eventType, int previousFeedback, String accountIds) {
    if (tabsRequestId == eventType) {
      tabsRequestId = 0;
      EventBus.post(SyncController.buildTabEvent(SyncRequestKind.TABS, previousFeedback));
    } else if (historyRequestId == eventType) {
      historyRequestId = 0;
      EventBus.post(SyncController.buildTabEvent(SyncRequestKind.HISTORY, previousFeedback));
    } else if (loadRequestId == eventType) {
      loadRequestId = 0;
      EventBus.post(SyncController.buildTabEvent(SyncRequestKind.LOAD, previousFeedback));
    } else if (settingsRequestId == eventType) {
      settingsRequestId = 0;
      NativeSyncManager.error(eventType, previousFeedback, accountIds);
    }
  }

  /**
   * eventType here is a SyncRequestKind, not a request id. previousFeedback 0–6 maps to the
   * matching AuthKind; any other value gives 0.
   */
  private static AuthEvent buildTabEvent(int eventType, int previousFeedback) {
    int authKind;
    switch (previousFeedback) {
      case 0:
        authKind = AuthKind.KIND_0;
        break;
      case 1:
        authKind = AuthKind.KIND_1;
        break;
      case 2:
        authKind = AuthKind.KIND_2;
        break;
      case 3:
        authKind = AuthKind.KIND_3;
        break;
      case 4:
        authKind = AuthKind.KIND_4;
        break;
      case 5:
        authKind = AuthKind.KIND_5;
        break;
      case 6:
        authKind = AuthKind.KIND_6;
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

  public static boolean hasSyncData() {
    return NativeSyncManager.isReady();
  }

  public static BookmarkModel getBookmarkModel() {
    return NativeSyncManager.getBookmarkModel();
  }

}
