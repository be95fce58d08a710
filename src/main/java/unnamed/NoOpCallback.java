/*
 * Dismissible that does nothing when dismissed; updatePageInfo stores it as loadingDismissible.
 */
package unnamed;

final class NoOpCallback implements Dismissible
{
	final MainEventHandler owner;

	NoOpCallback(MainEventHandler mainEventHandler)
	{
		this.owner = mainEventHandler;
	}

	@Override
	public final void onDismissed()
	{
	}
}
