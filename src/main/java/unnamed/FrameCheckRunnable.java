package unnamed;

final class FrameCheckRunnable implements Runnable {
   final FrameTrackingView owner;

   FrameCheckRunnable(FrameTrackingView owner) {
      this.owner = owner;
   }

   /**
    * Reschedules itself every 100 ms only while the owner is animating, so a stop lands at most
    * about 100 ms after the one-second mark.
    */
   public final void run() {
      // Stop once no frame has been drawn for a second, otherwise keep polling.
      if(System.nanoTime() > this.owner.frameInfo.lastFrameNanos + 1000000000L) {
         FrameTrackingView.stopAnimation(this.owner);
      } else if(this.owner.animating) {
         this.owner.postDelayed(this, 100L);
      }

   }
}
