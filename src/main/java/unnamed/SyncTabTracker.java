/*
 * Bus subscriber that mirrors the browser's syncable tabs into the native sync manager and
 * throttles sync requests. openTabs follows every open tab in browser order. syncedTabs holds only
 * the syncable ones, in the same relative order. Each native insert, update or remove uses the
 * tab's syncedTabs index, so both lists must change together. Syncs on reconnect, at most hourly,
 * or on a refresh-tagged fragment opening, at most every five minutes, run only while authToken is
 * null and sync is ready.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedTabData;

import java.util.ArrayList;
import java.util.List;

final class SyncTabTracker {
  final SyncController controller;
  private final List openTabs;
  /**
   * syncedTabs stays an ordered subsequence of openTabs, and position i matches native tab index
   * i.
   */
  private final List syncedTabs;

  SyncTabTracker(SyncController controller) {
    this.controller = controller;
    this.openTabs = new ArrayList();
    this.syncedTabs = new ArrayList();
    EventBus.register(this);
  }

  @Subscribe
  public final void onSyncStateChanged(SyncStateEvent event) {
    if (event.state == 1) {
      // The throttles in this class count from this uptime.
      controller.lastSyncTime = SystemClock.uptimeMillis();
      // Only after start has run is the token listener registered here; before that, start
      // registers it itself when sync is ready.
      if (!controller.idle) {
        controller.registerTokenListener();
      }
    }
  }

  /** SyncBroadcastReceiver's event on a connectivity change. */
  @Subscribe
  public final void onConnectivityChanged(ConnectivityEvent event) {
    if (event.connectionState) {
      long time = SystemClock.uptimeMillis();
      if (controller.authToken == null
          && SyncController.isSyncReady()
          && (time - controller.lastSyncTime) >= 3600000L) {
        controller.lastSyncTime = time;
        controller.flushPendingSync();
      }
    }
  }

  @Subscribe
  public final void onFragmentOpened(PathResolver event) {
    // Only fragments tagged "bm" or "synced-fragment" count.
    if (!SyncController.refreshFragmentTags.contains(event.tag)) {
      return;
    }
    long time = SystemClock.uptimeMillis();
    if (controller.authToken == null
        && SyncController.isSyncReady()
        && (time - controller.lastSyncTime) >= 300000L) {
      controller.lastSyncTime = time;
      controller.flushPendingSync();
    }
  }

  @Subscribe
  public final void onTabAdded(TabTitleEvent event) {
    // With no previous tab the tab goes to the end, as the browser adds it.
    int index = event.afterTab != null ? openTabs.indexOf(event.afterTab) + 1 : openTabs.size();
    // Example: with [A, B, C] and afterTab B, the index is 2, giving [A, B, new, C]. If afterTab
    // is not in the list, indexOf gives -1 and the tab goes first.
    openTabs.add(index, event.tab);
    if (SyncTabTracker.isSyncableTab(event.tab)) {
      addSyncedTab(event.tab);
    }
  }

  @Subscribe
  public final void onTabRemoved(TabIconEvent event) {
    // The tab leaves openTabs whether or not it was synced.
    openTabs.remove(event.tab);

    int syncIndex = syncedTabs.indexOf(event.tab);
    if (syncIndex != -1) {
      removeSyncedTabAt(syncIndex);
    }
  }

  @Subscribe
  public final void onTabMoved(StateChangedEvent event) {
    int syncIndex = syncedTabs.indexOf(event.tab);
    if (syncIndex != -1) {
      // Sets the native active tab to the tab's synced index; a tab that is not synced changes
      // nothing.
      NativeSyncManager.setActiveTab(syncIndex);
    }
  }

  @Subscribe
  public final void onTabDataChanged(VisibleValueEvent event) {
    updateSyncedTab(event.tab);
  }

  @Subscribe
  public final void onTabIconChanged(StringEvent event) {
    updateSyncedTab(event.tab);
  }

  @Subscribe
  public final void onTabStateChanged(StringPairEvent event) {
    updateSyncedTab(event.tab);
  }

  @Subscribe
  public final void onSyncRefreshRequested(SyncRefreshEvent event) {
    NativeSyncManager.finishSessionRestore();
  }

  private static boolean isSyncableTab(Tab tab) {
    // Compact-mode tabs, tabs with an empty URL and tabs whose URL is a browser UI page are never
    // synced.
    if (tab.getMode() == ViewModeConstants.MODE_COMPACT || tab.getViewMode() == ViewModeConstants.MODE_COMPACT) {
      return false;
    }
    String url = tab.getUrl();
    if (TextUtils.isEmpty(url) || UrlUtils.isOperaUiNotTest(url)) {
      return false;
    }
    return true;
  }

  private static SyncedTabData toSyncedTabData(Tab tab) {
    return new SyncedTabData(tab.getTitle(), tab.getDisplayUrl(), tab.getUrl(),
        tab.getCurrentUrl());
  }

  private void addSyncedTab(Tab tab) {
    // Insert right after the nearest preceding open tab that is already synced.
    int syncIndex = openTabs.indexOf(tab);
    for (int i = syncIndex; i > 0; i--) {
      Tab prevTab = (Tab) openTabs.get(i - 1);
      int prevSyncIndex = syncedTabs.indexOf(prevTab);
      if (prevSyncIndex != -1) {
        syncIndex = prevSyncIndex + 1;
        break;
      }
      // Zero is set on each miss, so the index is 0 if the walk ends without finding a synced tab.
      syncIndex = 0;
    }
    syncedTabs.add(syncIndex, tab);
    NativeSyncManager.insertTab(syncIndex, toSyncedTabData(tab));
  }

  private void updateSyncedTab(Tab tab) {
    // Three outcomes: a synced tab that is no longer syncable is removed, a synced tab that is
    // still syncable is updated in place, and an unsynced tab that became syncable is added.
    int syncIndex = syncedTabs.indexOf(tab);
    if (syncIndex != -1) {
      if (!SyncTabTracker.isSyncableTab(tab)) {
        removeSyncedTabAt(syncIndex);
      } else {
        NativeSyncManager.updateTab(syncIndex, toSyncedTabData(tab));
      }
    } else if (SyncTabTracker.isSyncableTab(tab)) {
      addSyncedTab(tab);
    }
  }

  private void removeSyncedTabAt(int syncIndex) {
    // The local list and native are changed at the same index, which keeps them aligned.
    syncedTabs.remove(syncIndex);
    NativeSyncManager.removeTab(syncIndex);
  }
}
