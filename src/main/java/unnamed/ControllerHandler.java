/*
 * Dispatches controller messages: what 1 refreshes only while the controller is active, what 2
 * stops and reloads its display, and other codes go to the default handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ControllerHandler extends Handler {
	final AdRefreshController controller;

	ControllerHandler(AdRefreshController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (controller.isActive)
				controller.refresh(false);
			break;
		case 2:
			controller.display.stopLoading();
			controller.display.reload();
			break;
		default:
			super.handleMessage(message);
		}
		return;
	}

}
