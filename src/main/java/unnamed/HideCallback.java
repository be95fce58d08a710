/*
 * Dismissible that closes the activity's tab menu by calling dismissTabMenu when it is dismissed.
 */
package unnamed;

final class HideCallback implements Dismissible
{
	final BrowserActivity browser;

	private HideCallback(BrowserActivity browserActivity)
	{
		this.browser = browserActivity;
	}

	/* synthetic */HideCallback(BrowserActivity browserActivity, byte b) {
		this(browserActivity);
	}

	@Override
	public final void onDismissed()
	{
		this.browser.dismissTabMenu();
	}
}
