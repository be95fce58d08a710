/*
 * Acts only while the owner's isStarted is false: it sets the flag first, so later runs post
 * nothing, then posts a FlagHolder2 carrying isResumedFromBackground.
 */
package unnamed;

final class OnceRunnable implements Runnable {
   final BrowserActivity owner;
   OnceRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void run() {
      if(!this.owner.isStarted) {
         this.owner.isStarted = true;
         BrowserActivity activity = this.owner;
         boolean resumed = this.owner.isResumedFromBackground;
         EventBus.post(new FlagHolder2(this.owner.isResumedFromBackground));
      }

   }
}
