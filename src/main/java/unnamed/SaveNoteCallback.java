package unnamed;

import com.opera.android.AddToFragment;

public final class SaveNoteCallback implements FolderSelectionListener {
    final AddToFragment fragment;

    public SaveNoteCallback(AddToFragment addToFragment) {
        this.fragment = addToFragment;
    }

    @Override
    public final boolean isSelectable(Object obj) {
        // Every item can be picked.
        return true;
    }

    @Override
    public final void onItemPicked(Object processedObject) {
        // Picked objects are folder entries whose node is a folder. The title field text is posted
        // with that folder, then the fragment closes.
        FolderEntry node = (FolderEntry) processedObject;

        String notes = AddToFragment.getTitleField(this.fragment).getText().toString();
        EventBus.post(new ItemEntry(notes, (BookmarkFolder) node.node));
        AddToFragment.close(this.fragment);
    }
}
