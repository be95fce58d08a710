package unnamed;

/**
 * Hears the headset button, through MediaButtonReceiver.
 */
public interface MediaButtonCallback {
    void onHeadsetHook();
}
