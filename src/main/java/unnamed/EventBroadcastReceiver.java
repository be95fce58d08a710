/*
 * Wraps each received context and intent in a ContextEvent and posts it on the EventBus.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class EventBroadcastReceiver extends BroadcastReceiver {
   final BrowserActivity owner;
   private EventBroadcastReceiver(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * The byte argument only selects this constructor and is ignored.
    */
   EventBroadcastReceiver(BrowserActivity owner, byte unused) {
      this(owner);
   }

   public final void onReceive(Context context, Intent intent) {
      EventBus.post(new ContextEvent(context, intent));
   }
}
