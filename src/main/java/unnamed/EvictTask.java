/*
 * Background task that recycles a PixelBufferFactory removed from memoryCache while holding the
 * owning ResourceCache's lock, the same lock loadBytes takes while reading memory entries.
 */
package unnamed;

import android.os.AsyncTask;

final class EvictTask extends AsyncTask {

	final MemoryCacheStore store;
	final PixelBufferFactory value;

	EvictTask(MemoryCacheStore store, PixelBufferFactory value) {
		super();
		this.store = store;
		this.value = value;
	}

	@Override
	public final Object doInBackground(Object[] objs) {
		return recycleValue();
	}

	private Void recycleValue() {
		synchronized (store.owner) {
			value.recycle();
			return null;
		}
	}
}
