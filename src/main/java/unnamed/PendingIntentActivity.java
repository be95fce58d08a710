/*
 * Base activity that queues a copy of the launch intent and of each later new intent. flushIntents
 * forwards them in arrival order to startMainActivity and then finishes the activity. With nothing
 * queued, a blank intent is forwarded so the main activity still starts.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class PendingIntentActivity extends AdController {
   private final List pendingIntents = new LinkedList();

   @Override
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      this.queueIntent(this.getIntent());
   }

   @Override
   public void onResume() {
      super.onResume();
      AdScheduler.signal(512);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      this.queueIntent(intent);
   }

   private void queueIntent(Intent intent) {
      // The Intent copy constructor is used so that later changes to the delivered intent do not
      // reach the queue.
      this.pendingIntents.add(new Intent(intent));
   }

   protected final void flushIntents() {
      boolean hasPending;
      if(this.pendingIntents.size() > 0) {
         hasPending = true;
      } else {
         hasPending = false;
      }

      if(hasPending) {
         Iterator iterator = this.pendingIntents.iterator();

         while(iterator.hasNext()) {
            Intent intent = (Intent)iterator.next();
            this.startMainActivity(intent);
         }

         // Clearing after forwarding keeps a second flush from starting the same intents again.
         this.pendingIntents.clear();
      } else {
         this.startMainActivity(new Intent());
      }

      this.finish();
      this.overridePendingTransition(ActivityHelper.transitionAnimation, ActivityHelper.transitionAnimation);
   }

   protected abstract void startMainActivity(Intent intent);
}
