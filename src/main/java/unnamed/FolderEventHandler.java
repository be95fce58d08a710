/*
 * EventBus handler of the folder fragment, registered from onAttach to onDetach, that closes the
 * fragment when the animation setting changes or its folder is removed.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class FolderEventHandler {

	final FavoriteFolderFragment owner;

	FolderEventHandler(FavoriteFolderFragment owner) {
		this.owner = owner;
	}

	@Subscribe
	public void onAnimationSettingChanged(BooleanHolder event) {
		// Stored before closing so the exit animation follows the new value.
		owner.animationsEnabled = event.value;

		if (!owner.isRemoving()) {
			final View parent = owner.getView();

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

	@Subscribe
	public void onFolderRemoved(ItemHolder event) {
		// Identity comparison: only the very object shown by this fragment counts.
		if (event.item == owner.folder) {
			// Cleared first, so the title is not written back to the removed folder.
			owner.folder = null;

			if (!owner.isRemoving()) {
				final View parent = owner.getView();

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
	}
}
