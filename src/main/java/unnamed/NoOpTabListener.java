/*
 * BrowserViewCallbacks in which every method does nothing or returns null, 0 or false;
 * StartPageView installs it so tab, navigation, dialog, download and permission requests from the
 * start page's controller are dropped.
 */
package unnamed;

final class NoOpTabListener implements BrowserViewCallbacks {
	final StartPageView view;

	private NoOpTabListener(StartPageView startPageView) {
		view = startPageView;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor over the
	 * private one.
	 */
	NoOpTabListener(StartPageView startPageView, byte b) {
		this(startPageView);
	}

	@Override
	public final Tab getCurrentTab() {
		// There is no current tab, so callers get null and must handle it.
		return null;
	}

	@Override
	public final int getSource() {
		return 0;
	}

	@Override
	public final void addTabRecord(int i, String str, String str2, String str3, String str4, boolean z, boolean z2) {
	}

	@Override
	public final void setProgress(int i) {
	}

	@Override
	public final void setFullscreen(boolean z) {
	}

	@Override
	public final void setDisplayMode(int mode) {
	}

	@Override
	public final void showContextMenu(ContextMenu contextMenu) {
	}

	@Override
	public final void showDialog(String str, String str2) {
	}

	@Override
	public final void reload() {
	}

	@Override
	public final void setScrollPosition(int i, int i2) {
	}

	@Override
	public final void onDownloadStarted(TabLoader contextInfo) {
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void openTab(ActionCallback contextAction, boolean z, String str, String str2) {
	}

	@Override
	public final void openTabWithReferrer(ActionCallback contextAction, boolean z, String str, String str2, String str3) {
	}

	@Override
	public final void openPrivateTab(ActionCallback contextAction, boolean z, String str, String str2) {
	}

	@Override
	public final boolean handleUrl(String str, boolean z, boolean z2) {
		// Returning false reports the URL as not handled.
		return false;
	}

	@Override
	public final boolean handleKey(KeyEventInfo keyCode) {
		// Returning false reports the key as not handled.
		return false;
	}

	@Override
	public final void requestPermissions(String[] value, FileChooserCallback callback) {
	}
}
