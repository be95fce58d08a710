/*
 * Event subscriber that has its NightModeFragment rebind its check boxes whenever an Event for the
 * "night_mode" key arrives.
 */
package unnamed;

final class NightModeEventListener {
	final NightModeFragment host;

	private NightModeEventListener(NightModeFragment nightModeFragment) {
		host = nightModeFragment;
	}

	NightModeEventListener(NightModeFragment nightModeFragment, byte b) {
		this(nightModeFragment);
	}

	@Subscribe
	public final void onPreferenceEvent(Event prefEvent) {
		if (prefEvent.key.equals("night_mode")) {
			host.bindCheckBoxes();
		}
	}
}
