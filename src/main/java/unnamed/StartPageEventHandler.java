/*
 * Bus subscriber for StartPageFragment that reapplies the default-tabs flag whenever the
 * "start_page_tabs" setting changes.
 */
package unnamed;

final class StartPageEventHandler {
	private StartPageEventHandler() {
	}

	StartPageEventHandler(byte b) {
		this();
	}

	@Subscribe
	public final void onRefreshEvent(PageReloadEvent refreshMessage) {
		ShellActivity shellActivity = AppCore.shell;
		shellActivity.pager.getPage();
	}

	@Subscribe
	public final void onSettingChanged(Event event) {
		if ("start_page_tabs".equals(event.key)) {
			StartPageFragment.assertDefaultTheme();
		}
	}
}
