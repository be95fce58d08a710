/*
 * Memory-pressure response. Every level change recycles all recyclable bitmaps and trims the
 * shared pool under its lock. With no active sessions it also calls DiscoverSdk.trimMemory,
 * passing false for NICE_TO_HAVE and true for IMPORTANT or CRITICAL; other levels trim nothing
 * more.
 */
package unnamed;

final class UpdatePriorityPolicy implements LevelListener {
   private UpdatePriorityPolicy() {}

   // Entry point used by the enclosing code in place of the private constructor.
   UpdatePriorityPolicy(byte b) {
      this();
   }

   @Override
   public final void onLevelChanged(TrimLevel level, boolean loading, boolean fullyClean) {
      RecyclableBitmap.recycleAll();
      synchronized(DiscoverSdk.bitmapPool) {
         DiscoverSdk.bitmapPool.trim();
      }

      if(DiscoverSdk.activeSessions == 0) {
         switch(level) {
         case NICE_TO_HAVE:
            DiscoverSdk.trimMemory(false);
            break;
         case IMPORTANT:
         case CRITICAL:
            DiscoverSdk.trimMemory(true);
            break;
         default:
            break;
         }
      }

   }
}
