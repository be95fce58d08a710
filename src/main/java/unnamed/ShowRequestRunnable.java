/*
 * Creates a DownloadsFragment for the given mode, makes the owner its presenter, and posts it
 * wrapped in a PathResolver on the EventBus.
 */
package unnamed;

final class ShowRequestRunnable implements Runnable {
   final BrowserActivity owner;
   final int mode;
   ShowRequestRunnable(BrowserActivity owner, int mode) {
      this.owner = owner;
      this.mode = mode;
   }

   public final void run() {
      DownloadsFragment fragment = DownloadsFragment.newInstance(this.mode);
      fragment.presenter = this.owner;
      EventBus.post(new PathResolver(fragment));
   }
}
