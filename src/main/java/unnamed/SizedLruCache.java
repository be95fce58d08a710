/*
 * Gives EvictingCache a capacity of 1073741824, while BitmapMemoryCache trims to its own sizeLimit
 * after unlocked puts.
 */
package unnamed;

public class SizedLruCache extends EvictingCache {
   final BitmapMemoryCache owner;

   protected final void onEntryRemoved(boolean evicted, Object key, Object oldValue) {
   }

   public SizedLruCache(BitmapMemoryCache owner) {
      super(1073741824);
      this.owner = owner;
   }
}
