/*
 * Inflates the normal-mode menu and routes its three buttons to the fragment: create a folder,
 * create a bookmark in the current folder, or switch to EDIT mode.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

final class NormalMenuCallbacks implements ViewFactory, ItemSelectedListener
{
    final BookmarkSelectionFragment fragment;

    private NormalMenuCallbacks(final BookmarkSelectionFragment fragment)
    {
        this.fragment = fragment;
    }

    NormalMenuCallbacks(final BookmarkSelectionFragment fragment, final byte unused)
    {
        this(fragment);
    }

    @Override
    public final View inflate(final View parent, final LayoutInflater inflater)
    {
        return inflater.inflate(LayoutIds.NORMAL_MENU, null);
    }

    @Override
    public final int[] getIds()
    {
        // Must list exactly the ids handled in onMenuItemSelected.
        return new int[] {ViewIds.new_folder_button, ViewIds.new_bookmark_button, ViewIds.select_button};
    }

    @Override
    public final boolean onMenuItemSelected(final int id)
    {
        if (id == ViewIds.new_folder_button)
        {
            // true asks for a folder; false, below, asks for a bookmark.
            fragment.createInCurrentFolder(true);
            return true;
        }
        else if (id == ViewIds.new_bookmark_button)
        {
            fragment.createInCurrentFolder(false);
            return true;
        }
        else if (id == ViewIds.select_button)
        {
            fragment.setMode(SelectionMode.EDIT);
            return true;
        }
        // Unknown ids return false, so the event stays unhandled.
        return false;
    }
}
