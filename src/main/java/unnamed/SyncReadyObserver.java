/*
 * Abstract native ready observer, accepted by SyncController's add and remove ready-observer
 * methods.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager.ReadyObserver;

public abstract class SyncReadyObserver extends ReadyObserver {
}
