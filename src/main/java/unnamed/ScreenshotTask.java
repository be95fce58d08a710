/*
 * Deletes a stored image named from the ad's integer id when run, so id 42 removes "/sse_42.jpg";
 * nothing happens if storage is unavailable.
 */
package unnamed;

import android.content.Context;

final class ScreenshotTask implements Runnable {

	private final Context context;

	private final AdData ad;

	public ScreenshotTask(final AdData ad, final Context context) {
		this.ad = ad;
		this.context = context;
	}

	@Override
	public final void run() {

		final ImageStorage db = ImageStorage.getInstance(context);
		if (db != null)
			db.remove("/sse_" + ad.id.intValue() + ".jpg");
	}

}
