/*
 * Background task run by MemoryCacheStore for evicted entries: it encodes the PixelBufferFactory
 * at the cache's quality and then stores the PixelBuffer in dataCache under its key on the main
 * thread.
 */
package unnamed;

import android.os.AsyncTask;

final class EncodeTask extends AsyncTask {

	final ResourceCache cache;
	private final Integer key;

	@Override
	protected final Object doInBackground(Object[] args) {
		return encode((PixelBufferFactory[]) args);
	}

	@Override
	protected final void onPostExecute(Object result) {
		PixelBuffer buffer = (PixelBuffer) result;
		if (buffer != null) {
			cache.dataCache.put(key, buffer);
		}
	}

	public EncodeTask(ResourceCache cache, Integer key) {
		super();
		this.cache = cache;
		this.key = key;
	}

	private PixelBuffer encode(PixelBufferFactory... factories) {
		PixelBufferFactory value = factories[0];
		PixelBuffer obj = value.createPixelBuffer(cache.quality);
		// Recycling happens under the ResourceCache lock, which loadBytes also holds while
		// encoding memory entries.
		synchronized (cache) {
			value.recycle();
			return obj;
		}
	}
}
