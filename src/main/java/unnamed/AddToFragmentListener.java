package unnamed;

import com.opera.android.AddToFragment;

import java.util.Collection;

/**
 * Refreshes the fragment on folder changes and on whole-model changes. Entries that are not
 * folders are ignored.
 */
public final class AddToFragmentListener extends TreeObserver {
    final AddToFragment fragment;

    public AddToFragmentListener(AddToFragment addToFragment) {
        this.fragment = addToFragment;
    }

    @Override
    public final void onEntryAdded(TreeEntry entry, TreeFolder folder) {
        if (entry.isFolder()) {
            AddToFragment.refresh(this.fragment);
        }
    }

    @Override
    public final void onEntriesRemoved(Collection collection, TreeFolder folder) {
        boolean shouldUpdate = false;
        // One folder among the removed entries is enough; the loop stops so there is only one
        // refresh.
        for (TreeEntry item : (Collection<TreeEntry>) collection) {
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
    public final void onModelChanged() {
        AddToFragment.refresh(this.fragment);
    }

    @Override
    public final void onEntryRemoved(TreeEntry entry, TreeFolder folder) {
        if (entry.isFolder()) {
            AddToFragment.refresh(this.fragment);
        }
    }
}
