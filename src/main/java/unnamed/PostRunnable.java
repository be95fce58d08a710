/*
 * Posts a ResetEvent2 on the EventBus, then runs the wrapped action if one was given; a null
 * action is allowed.
 */
package unnamed;

final class PostRunnable implements Runnable {
   final BrowserActivity owner;
   final Runnable action;
   PostRunnable(BrowserActivity owner, Runnable action) {
      this.owner = owner;
      this.action = action;
   }

   public final void run() {
      EventBus.post(new ResetEvent2());
      if(this.action != null) {
         this.action.run();
      }

   }
}
