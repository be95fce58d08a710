/*
 * Sends the current network state to each registered network change listener, then posts a
 * ConnectivityEvent on the EventBus.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

final class SyncBroadcastReceiver extends BroadcastReceiver {
   final BrowserActivity owner;
   private SyncBroadcastReceiver(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * The byte argument only selects this constructor and is ignored.
    */
   SyncBroadcastReceiver(BrowserActivity owner, byte unused) {
      this(owner);
   }

   public final void onReceive(Context context, Intent intent) {
      NetworkMonitor monitor = ServiceLocator.getNetworkMonitor();
      // With no listeners, the network lookup is skipped, but the ConnectivityEvent is still
      // posted below.
      if(!monitor.listeners.isEmpty()) {
         NetworkState state = NetworkMonitor.getCurrentNetwork();
         // Iterating over a copy means a listener that registers or unregisters during its
         // callback does not disturb the loop. Every listener receives the same state, which is
         // read once.
         Iterator iterator = (new ArrayList(monitor.listeners)).iterator();

         while(iterator.hasNext()) {
            NetworkChangeListener listener = (NetworkChangeListener)iterator.next();
            listener.onNetworkChanged(state);
         }
      }

      EventBus.post(ConnectivityEvent.create());
   }
}
