package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * A plain holder: each getter returns its field as stored, with no copy and no default.
 */
public final class NotificationActionCompat extends NotificationAction {
	public static final Constants CREATOR = new Constants();
	/**
	 * The icon of the action.
	 */
	public int icon;
	/**
	 * The text of the action.
	 */
	public CharSequence title;
	/**
	 * The intent to send when the user invokes this action.
	 */
	public PendingIntent actionIntent;
	private Bundle extras;
	private RemoteInputEntry[] remoteInputs;

	/**
	 * The RemoteInputEntry array is returned as its RemoteInputBase[] supertype, so callers share
	 * the same array.
	 */
	@Override
	public final RemoteInputBase[] getActions() {
		return remoteInputs;
	}

	@Override
	protected final int getIcon() {
		return icon;
	}

	@Override
	protected final CharSequence getTitle() {
		return title;
	}

	@Override
	protected final PendingIntent getActionIntent() {
		return actionIntent;
	}

	@Override
	public final Bundle getExtras() {
		return extras;
	}
}
