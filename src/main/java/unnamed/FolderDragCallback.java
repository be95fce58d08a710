/*
 * Drag listener for the folder fragment's background; only the hover without coordinates acts, and
 * every other callback is empty.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class FolderDragCallback implements DragEffectListener {

	final FavoriteFolderFragment owner;

	FolderDragCallback(FavoriteFolderFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLift(DragEffect effect, Object dragged, View view, float x, float y) {}

	@Override
	public void onLift(DragEffect effect, Object dragged, View view) {}

	@Override
	public void onHover(DragEffect localDrag, Object dragItem, View dropLocation) {
		// An editable item over the background saves the title and closes the folder.
		if (((FavoriteItem) dragItem).isEditable() && !owner.isRemoving()) {
			final View parent = owner.getView();

			// Without a view the title is not saved, yet the fragment still closes.
			if (parent != null) {
				EditText editer = (EditText) parent.findViewById(ViewIds.folderTitle);

				if (owner.folder != null) {
					owner.folder.setTitle(editer.getText().toString());
				}

				ViewUtils.hideKeyboard(owner);
			}

			owner.getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onHover(DragEffect effect, Object dragged, View view, float x, float y) {}

	@Override
	public void onDrop(DragEffect effect, Object dragged, View view, float x, float y) {}

	@Override
	public void onDrop(DragEffect effect, Object dragged, View view) {}
}
