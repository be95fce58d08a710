/*
 * Clears the omnibar, collapses the action bar's omni state and ends the dragging flag that
 * onFlagHolderAlt set.
 */
package unnamed;

final class DeferredClearRunnable implements Runnable
{
	final MainEventHandler owner;

	DeferredClearRunnable(MainEventHandler ownerEventHandler)
	{
		this.owner = ownerEventHandler;
	}

	@Override
	public final void run()
	{
		this.owner.browser.omniBar.clear();
		this.owner.browser.actionBar.setOmniExpanded(false);
		this.owner.browser.isDragging = false;
	}
}
