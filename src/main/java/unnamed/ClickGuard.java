/*
 * Wraps a click listener so that clicks are dropped while its ToggleableItem is animating and,
 * unless alwaysDispatch is set, while the item's dropdown is hidden.
 */
package unnamed;

import android.view.View;

final class ClickGuard implements View.OnClickListener
{
    /**
     * Not final because ToggleableItem's constructor fills it in: the guard is built before its
     * owner exists.
     */
    ToggleableItem owner;
    private final View.OnClickListener delegate;
    /**
     * True for the toolbar button itself, so it still opens a hidden dropdown.
     */
    private final boolean alwaysDispatch;
    
    ClickGuard(final ToggleableItem toggleableItem, final View.OnClickListener onClickListener, final boolean alwaysDispatch, final byte b) {
        this(toggleableItem, onClickListener, alwaysDispatch);
    }
    
    private ClickGuard(final ToggleableItem owner, final View.OnClickListener delegate, final boolean alwaysDispatch) {
        this.owner = owner;
        this.delegate = delegate;
        this.alwaysDispatch = alwaysDispatch;
    }
    
    @Override
    public final void onClick(final View view) {
        if (!this.owner.animating) {
            if (this.owner.shown) {
                this.delegate.onClick(view);
            }
            else if (this.alwaysDispatch) {
                this.delegate.onClick(view);
            }
        }
    }
}
