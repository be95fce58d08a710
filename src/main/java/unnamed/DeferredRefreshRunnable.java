/*
 * When run, redraws the FrameTrackingView if its redrawPending flag is set and otherwise stops its
 * animation.
 */
package unnamed;

final class DeferredRefreshRunnable implements Runnable {
   final FrameTrackingView owner;

   DeferredRefreshRunnable(FrameTrackingView owner) {
      this.owner = owner;
   }

   public final void run() {
      if(this.owner.redrawPending) {
         FrameTrackingView.redraw(this.owner);
      } else {
         FrameTrackingView.stopAnimation(this.owner);
      }

   }
}
