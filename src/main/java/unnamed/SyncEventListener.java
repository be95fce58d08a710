/*
 * Event bus subscriber that calls onSyncReady on its fragment when sync is ready while the
 * fragment is added and resumed. On every sync state event it also sets syncEnabled to whether
 * sync is still not ready.
 */
package unnamed;

final class SyncEventListener {
  final AbstractTabFragment owner;

  //- SyncEventListener() ------------------------------------------------------------------------
  SyncEventListener(AbstractTabFragment abstractTabFragment) {
    owner = abstractTabFragment;
  }
  @Subscribe
  public void     onSyncStateChanged(SyncStateEvent syncStateEvent) {
    if (SyncController.isSyncReady()) {
      if (owner.isAdded() && owner.isResumed()) {
        owner.onSyncReady();
      }
    }
    owner.syncEnabled = !SyncController.isSyncReady();
  }
}
