/*
 * register keeps the AudioManager, this receiver's ComponentName and the callback in static fields
 * shared by every instance, and registers the component for media-button broadcasts; unregister
 * undoes this and clears the fields. onReceive calls the callback only for a headset-hook
 * key-down, so one press fires once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Receives media button events and forwards headset hook presses to the registered callback.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

	private static AudioManager audioManager;
	private static ComponentName receiverName;
	private static MediaButtonCallback callback;

	public static void register(MediaButtonCallback cb, Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		receiverName = new ComponentName(context, MediaButtonReceiver.class);
		callback = cb;
		audioManager.registerMediaButtonEventReceiver(receiverName);
	}

	public static void unregister() {
		// Without a prior register nothing happens, and a second call does nothing either.
		if (audioManager != null) {
			audioManager.unregisterMediaButtonEventReceiver(receiverName);
			audioManager = null;
			receiverName = null;
			callback = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN && callback != null) {
			callback.onHeadsetHook();
		}
	}

}
