/*
 * Shows a progress dialog while a PeriodicUpdater runs. start creates and shows the dialog, each
 * tick updates it, and stop dismisses it. The dialog being non-null is the running state.
 */
package unnamed;

import android.app.Activity;

public final class ProgressDialogTask extends PeriodicUpdater {

	private ProgressDialog dialog;
	private final Activity activity;

	public ProgressDialogTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void start(int duration) {
		// The duration becomes the dialog's maximum. The dialog is created before super.start so
		// that the first tick sees isRunning as true.
		dialog = new ProgressDialog(activity, duration);
		dialog.show();

		super.start(duration);
	}

	@Override
	public final void onTick(int seconds) {
		dialog.setProgress(seconds);
	}

	@Override
	public final void stop() {
		if (isRunning()) {
			dialog.dismiss();
			dialog = null;
		}

		// Removes any pending tick even when no dialog was showing.
		super.stop();
	}

	@Override
	public final boolean isRunning() {
		return dialog != null;
	}

}
