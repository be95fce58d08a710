/*
 * Click listener that toggles its ToggleableItem's dropdown; ToolbarItemBase.create assigns owner
 * right after construction.
 */
package unnamed;

import android.view.View;

final class ToggleItemClickListener implements View.OnClickListener
{
    public ToggleableItem owner;
    
    private ToggleItemClickListener() {
    }
    
    ToggleItemClickListener(final byte b) {
        this();
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.toggle();
    }
}
