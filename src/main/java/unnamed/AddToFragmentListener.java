/*
 * Refreshes the add-to fragment whenever the bookmark tree gains or loses a folder, or is reset.
 * Changes that involve only non-folder nodes are ignored, and every refresh goes through the
 * fragment's static refresh with the stored fragment.
 */
package unnamed;

import com.opera.android.AddToFragment;

import java.util.Collection;

public final class AddToFragmentListener extends SimpleHistoryListener {
    final AddToFragment fragment;

    public AddToFragmentListener(AddToFragment addToFragment) {
        this.fragment = addToFragment;
    }

    @Override
    public final void onItemAdded(BookmarkNode entry, BookmarkFolder folder) {
        if (entry.isFolder()) {
            AddToFragment.refresh(this.fragment);
        }
    }

    @Override
    public final void onItemsRemoved(Collection collection, BookmarkFolder folder) {
        boolean shouldUpdate = false;
        // The raw collection is cast to BookmarkNode, so any other element type throws
        // ClassCastException. The loop stops at the first folder, so any number of removed folders
        // causes just one refresh.
        for (BookmarkNode item : (Collection<BookmarkNode>) collection) {
            if (item.isFolder()) {
                shouldUpdate = true;
                break;
            }
        }

        if (shouldUpdate) {
            AddToFragment.refresh(this.fragment);
        }
    }

    @Override
    public final void onReset() {
        AddToFragment.refresh(this.fragment);
    }

    @Override
    public final void onItemRemoved(BookmarkNode entry, BookmarkFolder folder) {
        if (entry.isFolder()) {
            AddToFragment.refresh(this.fragment);
        }
    }
}
