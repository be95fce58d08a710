/*
 * Task that asks the native sync manager to sync all data; SyncController.start schedules it when
 * a push is pending.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager;

final class SyncPushTask implements Runnable {

  final SyncController controller;
  
  SyncPushTask(SyncController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    NativeSyncManager.syncAll();
  }

}
