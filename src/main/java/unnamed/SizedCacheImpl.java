/*
 * Charges each cached value by its own getSize, so every stored value must implement Sizeable.
 */
package unnamed;

final class SizedCacheImpl extends SizedLruCache {
   final BitmapMemoryCache memoryCache;

   SizedCacheImpl(BitmapMemoryCache memoryCache) {
      super(memoryCache);
      this.memoryCache = memoryCache;
   }

   protected final int sizeOf(Object value) {
      return ((Sizeable)value).getSize();
   }
}
