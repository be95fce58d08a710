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
		// Posts the navigation first, then closes this dialog and every fragment on the back
		// stack (the settings pages under it).
		EventBus.post(new NavigationRequest("http://www.browser.example/nightmode/", AdEventType.SETTINGS_LINK, true));
		android.support.v4.app.FragmentManager manager = host.getFragmentManager();
		host.dismiss();
		manager.popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
