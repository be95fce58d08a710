/*
 * Inflates the edit-mode menu and routes its three buttons to the fragment: open the selected
 * items in tabs, open them in private tabs, or select all.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

final class EditMenuCallbacks implements ViewFactory, ItemSelectedListener
{
    final BookmarkSelectionFragment fragment;

    private EditMenuCallbacks(final BookmarkSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    EditMenuCallbacks(final BookmarkSelectionFragment fragment, final byte unused)
    {
        this(fragment);
    }

    @Override
    public final View inflate(final View parent, final LayoutInflater inflater)
    {
        return inflater.inflate(LayoutIds.EDIT_MENU, null);
    }

    @Override
    public final int[] getIds()
    {
        // These ids must match the ones onMenuItemSelected handles; any other id returns false,
        // leaving the event unhandled.
        return new int[] {ViewIds.open_tabs_button, ViewIds.open_private_tabs_button, ViewIds.SELECT_ALL};
    }

    @Override
    public final boolean onMenuItemSelected(final int id)
    {
        if (id == ViewIds.open_tabs_button)
        {
            fragment.openSelectedItems(false);
            return true;
        }
        else if (id == ViewIds.open_private_tabs_button)
        {
            fragment.openSelectedItems(true);
            return true;
        }
        else if (id == ViewIds.SELECT_ALL)
        {
            fragment.selectAll();
            return true;
        }
        return false;
    }
}
