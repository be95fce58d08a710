/*
 * Abstract store of SiteCredential entries keyed by CacheKey, with one static instance slot.
 */
package unnamed;

public abstract class LookupCache {
   public static LookupCache instance;

   public abstract SiteCredential getEntry(CacheKey key);

   public abstract void putEntry(CacheKey key, SiteCredential credential);
}
