/*
 * Click listener that forwards to its OperaMenuButton's launchMenu; menu must be assigned before a
 * click arrives.
 */
package unnamed;

import android.view.View;

final class OperaMenuClickListener implements View.OnClickListener
{
    OperaMenuButton menu;
    
    private OperaMenuClickListener() {
    }
    
    OperaMenuClickListener(final byte b) {
        this();
    }
    
    @Override
    public final void onClick(final View view) {
        this.menu.launchMenu();
    }
}
