/*
 * Keeps the pull spinner in step with the start page: showing or hiding it lays the spinner out
 * again, and a refresh cancels it.
 */
package unnamed;

import com.opera.android.custom_views.PullSpinner;

final class PullSpinnerListener implements TabsListener
{
	final BrowserActivity browser;
	private final PullSpinner spinner;

	public PullSpinnerListener(BrowserActivity browserActivity)
	{
		this.browser = browserActivity;
		this.spinner = browserActivity.getPullSpinner();
	}

	@Override
	public final void onStartPageHidden()
	{
		this.updateSpinner();
	}

	@Override
	public final void onStartPageShown()
	{
		this.updateSpinner();
	}

	@Override
	public final void onStartPageRefresh()
	{
		this.spinner.cancel();
	}

	private void updateSpinner()
	{
		// A spinner already in state 2, the state transitionTo(2) sets, is left alone. Otherwise
		// its layout is rebuilt from the toolbar and content heights before the transition.
		boolean bl = this.spinner.getPublicState() == 2;
		if (bl)
		{
			return;
		}
		this.spinner.updateLayout(SpinnerMode.SLIDE,
 this.browser.topToolbarContainer.getHeight(), this.browser.getContentContainer().getHeight());
		this.spinner.transitionTo(2);
	}
}
