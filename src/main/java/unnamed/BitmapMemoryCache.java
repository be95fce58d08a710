/*
 * Process-wide cache of Sizeable values keyed by FileLeafMarker, created lazily by getInstance.
 * The constructor registers it with ConfigListenerManager, so a trim level of IMPORTANT or above
 * clears it. Puts trim the cache to sizeLimit only while lockCount is zero; when a trim level
 * arrives under a lock, only trimPending is set.
 */
package unnamed;

public final class BitmapMemoryCache implements LevelListener {
   static BitmapMemoryCache instance;
   public SizedLruCache cache;
   public int lockCount;
   private final int maxSizeBytes = 1073741824;
   public int sizeLimit;
   public boolean trimPending;

   private BitmapMemoryCache() {
      ConfigListenerManager.getInstance().addListener(this);
      this.initCache(4194304);
   }

   public final void cacheValue(FileLeafMarker key, Sizeable value) {
      this.cache.put(key, value);
      if(this.lockCount == 0) {
         this.cache.trimToSize(this.sizeLimit);
      }

   }

   /**
    * A recycled value counts as a miss and is removed, so callers get null rather than a recycled
    * object.
    */
   public final Sizeable getCached(FileLeafMarker key) {
      Sizeable value = (Sizeable)this.cache.get(key);
      if(value != null && value.isRecycled()) {
         this.cache.remove(key);
         value = null;
      }

      return value;
   }

   public final void initCache(int sizeLimit) {
      this.sizeLimit = sizeLimit;
      this.cache = new SizedCacheImpl(this);
   }

   public static BitmapMemoryCache getInstance() {
      if(instance == null) {
         instance = new BitmapMemoryCache();
      }

      return instance;
   }

   public final void onLevelChanged(TrimLevel level, boolean first, boolean second) {
      if(level.isAtLeast(TrimLevel.IMPORTANT)) {
         if(this.lockCount > 0) {
            this.trimPending = true;
         } else {
            this.cache.evictAll();
         }
      }

   }
}
