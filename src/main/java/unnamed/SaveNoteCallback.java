package unnamed;

import com.opera.android.AddToFragment;

public final class SaveNoteCallback implements ItemPickListener {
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
        // Picked objects are tree nodes whose value is a folder. The title field text is posted
        // with that folder, then the fragment closes.
        TreeNode node = (TreeNode) processedObject;

        String notes = AddToFragment.getTitleField(this.fragment).getText().toString();
        EventBus.post(new ItemEntry(notes, (TreeFolder) node.value));
        AddToFragment.close(this.fragment);
    }
}
