/*
 * Shows the event's second tab unless it was destroyed meanwhile; onValuePair runs it at once or
 * after first's page loads.
 */
package unnamed;

final class RetryLoadRunnable implements Runnable
{
	final MainEventHandler owner;
	final ValuePair event;

	RetryLoadRunnable(MainEventHandler mainEventHandler, ValuePair valuePair)
	{
		this.owner = mainEventHandler;
		this.event = valuePair;
	}

	@Override
	public final void run()
	{
		if (this.event.second.isDestroyed())
		{
			return;
		}
		this.owner.browser.browserFragment.showTab(this.event.second);
	}
}
