/*
 * Toolbar button for the Opera menu. Launching it posts a MenuToggleEvent; toggling posts one only
 * when the menu view is found and visible, so a toggle only ever closes the menu.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.opera.android.OperaMenu;

final class OperaMenuButton extends ToolbarButton
{
    private Activity activity;
    
    OperaMenuButton(final Activity activity, final OperaMenuClickListener onClickListener) {
        super(ToolbarItemBase.create(LayoutIds.menuIcon, onClickListener), ViewIds.menuButton);
        this.activity = activity;
    }
    
    @Override
    public final void launchMenu() {
        EventBus.post(new MenuToggleEvent());
    }
    
    @Override
    public final boolean isMenuOpen() {
        final View menuView = this.activity.findViewById(Ids.operaMenu);
        // False when the current layout has no menu view.
        return menuView != null && ((OperaMenu)menuView).isMenuVisible();
    }
    
    @Override
    public final void toggleMenu() {
        if (this.isMenuOpen()) {
            EventBus.post(new MenuToggleEvent());
        }
    }
}
