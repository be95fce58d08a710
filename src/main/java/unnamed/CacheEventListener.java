/*
 * Event-bus subscriber for ResourceCache: when a TabThumbnailEvent carries a non-null bitmap, the
 * bitmap goes into memoryCache under the tab's hashCode and any encoded dataCache entry for that
 * key is removed.
 */
package unnamed;

final class CacheEventListener {

	final ResourceCache cache;

	private CacheEventListener(ResourceCache resourcecache) {
		cache = resourcecache;
	}

	CacheEventListener(ResourceCache resourcecache, byte b) {
		this(resourcecache);
	}

	@Subscribe
	public final void onImageLoaded(TabThumbnailEvent event) {
		if (event.bitmapRef != null) {
			ResourceCache cache = this.cache;
			Tab key = event.tab;
			CloseableBitmapRef value = event.bitmapRef;
			if (value.getBitmap() != null) {
				Integer keyHashCode = Integer.valueOf(key.hashCode());
				cache.memoryCache.put(keyHashCode, value.getBitmap());
				cache.dataCache.remove(keyHashCode);
			}
		}
	}
}
