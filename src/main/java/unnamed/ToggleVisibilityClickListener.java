/*
 * Handles a dropdown item click by passing the item's view id to the owner's select listener and
 * then closing the dropdown.
 */
package unnamed;

import android.view.View;

final class ToggleVisibilityClickListener implements View.OnClickListener
{
    final ToggleableItem owner;
    
    private ToggleVisibilityClickListener(final ToggleableItem owner) {
        this.owner = owner;
    }
    
    ToggleVisibilityClickListener(final ToggleableItem toggleableItem, final byte b) {
        this(toggleableItem);
    }
    
    @Override
    public final void onClick(final View view) {
        // True closes the dropdown with the scale animation; false hides it at once, without
        // animating.
        if (this.owner.selectListener.onMenuItemSelected(view.getId())) {
            this.owner.setVisibleAnimated(false);
        }
        else {
            this.owner.shown = false;
            this.owner.dropdownView.setVisibility(View.GONE);
        }
    }
}
