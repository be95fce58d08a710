/*
 * Task that starts the native session restore; SyncController's constructor schedules it, and
 * SyncTabTracker finishes the restore on a refresh event.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager;

public final class SyncStartTask implements Runnable {

  final SyncController controller;
  
  public SyncStartTask(SyncController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    NativeSyncManager.startSessionRestore();
  }

}
