/*
 * Memory tier of ResourceCache: an entry removed with evicted true is encoded into dataCache by
 * EncodeTask; otherwise its dataCache entry is dropped and EvictTask recycles the factory.
 */
package unnamed;

final class MemoryCacheStore extends EvictingCache {

	final ResourceCache owner;

	MemoryCacheStore(ResourceCache cache) {
		super(3);
		owner = cache;
	}

	@Override
	protected final void onEntryRemoved(boolean evicted, Object obj, Object obj1) {
		Integer key = (Integer) obj;
		PixelBufferFactory value = (PixelBufferFactory) obj1;
		if (evicted) {
			FragmentHost.executeTask(new EncodeTask(owner, key), new PixelBufferFactory[] { value });
		} else {
			owner.dataCache.remove(key);
			FragmentHost.executeTask(new EvictTask(this, value), new Void[0]);
		}
	}
}
