/*
 * Closes the ad on the Back key's down event and consumes it; every other key, and the Back key's
 * release, passes through unconsumed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements android.view.View.OnKeyListener {

	final AdActivity host;
	final AdView adView;

	BackKeyListener(AdActivity host, AdView adView) {
		this.host = host;
		this.adView = adView;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			adView.close();
			return true;
		} else {
			return false;
		}
	}
}
