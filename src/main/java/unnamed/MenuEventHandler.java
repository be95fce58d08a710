/*
 * Refreshes the menu's buttons when a VisibleValueEvent arrives, but only while the menu is shown.
 */
package unnamed;

import com.opera.android.OperaMenu;

public final class MenuEventHandler
{
	final OperaMenu menu;

	private MenuEventHandler(OperaMenu operaMenu)
	{
		this.menu = operaMenu;
	}

	public MenuEventHandler(OperaMenu operaMenu, byte b) {
		this(operaMenu);
	}

	@Subscribe
	public final void onVisibleValueEvent(VisibleValueEvent visibleValueEvent)
	{
		if (!this.menu.isShown())
		{
			return;
		}
		OperaMenu.refreshButtons(this.menu);
	}
}
