package unnamed;

import android.view.View;

final class NightModeLinkListener extends TintedClickableSpan {
	final NightModeFragment host;

	NightModeLinkListener(final NightModeFragment host, int i, int i2) {
		super(i, i2);
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		// Posts the navigation first, then closes this fragment and everything its navigator
		// holds.
		EventBus.post(new NavigationRequest("http://www.browser.example/nightmode/", AdEventType.SETTINGS_LINK, true));
		host.close();
		host.getNavigator().closeAll();
	}
}
