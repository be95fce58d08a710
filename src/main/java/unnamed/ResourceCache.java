/*
 * Two-tier image cache keyed by an object's hashCode. memoryCache holds PixelBufferFactory values,
 * filled by the CacheEventListener registered here. dataCache holds PixelBuffer copies encoded at
 * quality 40 by MemoryCacheStore's background tasks. lookup and loadBytes check memory first and
 * fall back to dataCache.
 */
package unnamed;

public final class ResourceCache {

	final int quality;
	public final EvictingCache memoryCache;
	public final EvictingCache dataCache;

	public ResourceCache() {
		quality = 40;
		memoryCache = new MemoryCacheStore(this);
		dataCache = new EvictingCache(99);
		EventBus.registerOnChannel(new CacheEventListener(this, (byte) 0), EventChannel.Main);
	}

	public final CloseableBitmapRef lookup(Tab tab) {
		PixelBufferFactory fromMemory = (PixelBufferFactory) memoryCache.get(Integer.valueOf(tab.hashCode()));
		if (fromMemory == null) {
			PixelBuffer fromDisk = (PixelBuffer) dataCache.get(Integer.valueOf(tab.hashCode()));
			if (fromDisk != null) {
				return CloseableBitmapRef.of(fromDisk);
			}
		}
		// Reached for a memory hit and also when both tiers miss, passing the null memory result
		// on.
		return CloseableBitmapRef.of(fromMemory);
	}

	public final byte[] loadBytes(Object obj) {
		Integer key = Integer.valueOf(obj.hashCode());
		PixelBuffer pixelbuffer = null;
		PixelBufferFactory fromMemory;
		// Encoding happens under the same lock that EncodeTask and EvictTask hold while recycling.
		synchronized (this) {
			fromMemory = (PixelBufferFactory) memoryCache.get(key);
			if (fromMemory != null) {
				pixelbuffer = fromMemory.createPixelBuffer(quality);
			}
		}
		if (fromMemory == null) {
			pixelbuffer = (PixelBuffer) dataCache.get(key);
		}
		byte[] bytes;
		if (pixelbuffer != null) {
			bytes = new byte[(int) pixelbuffer.getId()];
			pixelbuffer.write(bytes);
		} else {
			// A miss yields an empty array, not null.
			bytes = new byte[0];
		}
		return bytes;
	}
}
