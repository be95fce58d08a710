/*
 * Dismissible that calls requestUrlFocus on the activity whenever it is dismissed.
 */
package unnamed;

final class UrlFocusCallback implements Dismissible
{
	final BrowserActivity browser;

	private UrlFocusCallback(BrowserActivity browserActivity)
	{
		this.browser = browserActivity;
	}

	/* synthetic */UrlFocusCallback(BrowserActivity browserActivity, byte b) {
		this(browserActivity);
	}

	@Override
	public final void onDismissed()
	{
		this.browser.requestUrlFocus();
	}
}
