/*
 * Fragment showing one favorites folder, chosen by the id stored under "entry_id" in its arguments
 * or saved state. Calls follow the lifecycle: onAttach registers a FolderEventHandler,
 * onCreateView binds the grid and builds the presenter, onStart creates drag effects for the
 * background and the grid, and onStop, onDestroyView and onDetach undo these in turn. Grid drags
 * go through FavoriteDragCallback to the presenter, while a hover over the background goes to
 * FolderDragCallback, which can close the fragment. The folder title field doubles as an editor
 * whose action saves the title.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.doffman.dragarea.DragArea;
import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteFolderFragment extends Fragment implements TextView.OnEditorActionListener {

	/**
	 * Nulled by FolderEventHandler when the folder is removed; readers check for null.
	 */
	FolderItem folder;
	private FolderEventHandler eventHandler;

	private FavoriteGridView gridView;
	private DragEffect gridDragHelper;
	FavoriteGridPresenter presenter;
	DragEffect folderDragHelper;

	/**
	 * Set from the animation setting event before the fragment is closed, so onCreateAnimation
	 * sees the new value.
	 */
	boolean animationsEnabled = true;

	public static FavoriteFolderFragment newInstance(final long entryId) {
		FavoriteFolderFragment fragment = new FavoriteFolderFragment();

		Bundle args = new Bundle();
		args.putLong("entry_id", entryId);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {

		final View root = inflater.inflate(AppResources.favoriteFolder, container, false);
		Bundle args;

		// The saved state holds the same key, so the folder is found again after recreation.
		if (savedState != null) {
			args = savedState;
		}
		else {
			args = getArguments();
		}

		folder = (FolderItem) ServiceLocator.getSettings().getRootFolder().findById(args.getLong("entry_id"));

		/*
		 * Setup grid
		 */

		gridView = (FavoriteGridView) root.findViewById(ViewIds.folderGrid);

		// Only a folder whose isLoaded is true gets this fragment as editor listener; otherwise
		// the title is read-only.
		this.setupGrid(folder, root, gridView, folder.isLoaded() ? this : null);

		ScrollObservable scrollVIew = (ScrollObservable) root.findViewById(ViewIds.favoritesScrollView);

		presenter = new FavoriteGridPresenter(gridView, scrollVIew);

		return root;
	}

	/**
	 * Shared grid setup for a folder view: adapter and spacing, an empty-view text for saved-page
	 * folders, and the title field. A null listener disables the field and, when the title is
	 * empty, hides it with its divider; e.g. a read-only folder titled "" shows no header.
	 */
	public static void setupGrid(FolderItem folder, View root, FavoriteGridView gridView, final TextView.OnEditorActionListener listener) {
		final FavoriteAdapter adapter = new FavoriteAdapter(folder);

		gridView.setHorizontalSpacing(BookmarkManager2.computeSpacing());
		gridView.setGridAdapter(adapter);

		if (folder.getType() == RecycleKey.SAVED_PAGE_FOLDER_VIEW_TYPE) {
			TextView emptyView = (TextView) root.findViewById(ViewIds.folderEmpty);

			emptyView.setText(AppResources.savedPagesEmpty);

			gridView.setEmptyView(emptyView);
		}

		EditText editField = (EditText) root.findViewById(ViewIds.folderTitle);
		final String folderTitle = folder.getTitle();

		editField.setText(folderTitle);

		final boolean listenerEnabled = listener != null;

		editField.setEnabled(listenerEnabled);
		editField.setFocusable(listenerEnabled);

		if (listenerEnabled) {
			editField.setOnEditorActionListener(listener);
		}
		else if (TextUtils.isEmpty(folderTitle)) {
			editField.setVisibility(View.GONE);
			root.findViewById(ViewIds.folderTitleDivider).setVisibility(View.GONE);
		}

		// The dimension attribute is resolved first and the size applied in pixels, so no further
		// scaling happens.
		final float textSize = root.getResources().getDimension(ActivityHelper.resolveResourceId(Dimens.folderTitleTextSize));

		editField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Unregisters the presenter from the scroll view and clears its swipe tracker.
		presenter.reset();

		gridView = (FavoriteGridView) getView().findViewById(ViewIds.folderGrid);

		gridView.setGridAdapter(null);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Posted before the handler is registered.
		EventBus.post(new FolderShownEvent());
		this.eventHandler = new FolderEventHandler(this);

		EventBus.register(this.eventHandler);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		EventBus.post(new FolderHiddenEvent());

		EventBus.unregister(eventHandler);
		eventHandler = null;
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);

		// Item width depends on resources, read once the activity exists.
		gridView.setItemWidth(BookmarkManager2.computeTotalPadding(getResources()));
	}

	@Override
	public void onStart() {
		super.onStart();

		// Setup Drag Managers
		View backGround = getView().findViewById(ViewIds.folderBackground);
		DragArea dragArea = (DragArea) getView().getRootView().findViewById(ViewIds.dragArea);

		// Created in onStart and released in onStop, so drags only work while the fragment is
		// started.
		this.folderDragHelper = DragEffect.create(backGround, dragArea);

		// FolderItemListener starts drags on the background effect, which is why that effect is
		// created first.
		gridView.dragListener = new FolderItemListener(this);
		this.folderDragHelper.listener = new FolderDragCallback(this);

		this.gridDragHelper = DragEffect.create(gridView, dragArea);

		this.gridDragHelper.listener = new FavoriteDragCallback(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cleared before the effects are released so an item action cannot reach a released
		// effect.
		gridView.dragListener = null;

		folderDragHelper.release();
		folderDragHelper = null;

		gridDragHelper.release();
		gridDragHelper = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putLong("entry_id", folder.getId());
	}

	// TextView.OnEditorActionListener

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		folder.setTitle(view.getText().toString());
		ViewUtils.hideKeyboard(this);

		// Returning true consumes the editor action.
		return true;
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation result;

		if (!enter && !this.animationsEnabled) {
			// Exit with animations off: a zero-duration scale to nothing hides the fragment at
			// once.
			final ScaleAnimation animation = new ScaleAnimation(0, 0, 0, 0);

			animation.setDuration(0);

			result = animation;
		}
		else {
			result = super.onCreateAnimation(transit, enter, nextAnim);
		}

		return result;
	}
}
