/*
 * Handles the cancel click by calling the fragment's updateVisibility without saving, the same
 * call SaveClickListener makes after a save.
 */
package unnamed;

import android.view.View;

final class DismissClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkEditFragment editFragment;

    DismissClickListener(BookmarkEditFragment bookmarkeditfragment)
    {
        editFragment = bookmarkeditfragment;
    }

    @Override
    public final void onClick(View view)
    {
        editFragment.updateVisibility();
    }
}
