package unnamed;

import android.view.View;

/**
 * Handles clicks on the dropdown itself: isToggleable hides the dropdown if it is shown, and the
 * result is ignored.
 */
final class ToggleOffClickListener implements View.OnClickListener
{
    final ToggleableItem owner;
    
    ToggleOffClickListener(final ToggleableItem owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.isToggleable();
    }
}
