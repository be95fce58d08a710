/*
 * Start-page section that shows the root favorites folder in a grid and wires its drags.
 * createView builds the container, attachView binds the grid, adapter and drag handling to the
 * host, and onDestroy undoes that, so attachView must run before the container is measured and
 * before onDestroy. Item actions on the grid go through GridItemListener to dragHelper, whose
 * drags pass FolderItemFilter before reaching FolderDragListener, which auto-scrolls the favorites
 * scroll view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.doffman.dragarea.DragArea;
import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteFolderController extends StartPageSection {

	final TabList owner;

	/*
	 * View
	 */

	private FolderContainerLayout container;
	/**
	 * Set in attachView and nulled in onDestroy; the event handler reads it.
	 */
	FavoriteGridView gridView;
	StartPageController host;
	private ScrollObservable scrollView;

	/*
	 * Grid
	 */

	private ItemActionListener gridListener;
	/**
	 * Null before attachView and after onDestroy; GridItemListener checks for that.
	 */
	DragEffect dragHelper;
	private DragEffectListener dragCallback;

	/*
	 * EventBus Listeners
	 */

	private FavoriteEventHandler eventHandler;

	public FavoriteFolderController(final TabList owner) {
		this.owner = owner;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		container = new FolderContainerLayout(this, inflater.getContext());

		inflater.inflate(AppResources.favoriteGridContent, container);

		parent.addView(container);

		return container;
	}

	@Override
	public void attachView(StartPageController viewHost, View view) {
		host = viewHost;

		/*
		 * Setup Grid View
		 */
		view.getParent();
		gridListener = new GridItemListener(this);
		gridView = (FavoriteGridView) view.findViewById(ViewIds.favoriteGrid);
		gridView.dragListener = gridListener;
		gridView.setHorizontalSpacing(BookmarkManager2.computeSpacing());
		gridView.setItemWidth(BookmarkManager2.computeTotalPadding(view.getResources()));

		final FavoriteAdapter adapter = new FavoriteAdapter(ServiceLocator.getSettings().getRootFolder());
		// The root grid keeps a placeholder item, which selectItem hides when a drag starts.
		adapter.hasPlaceholder = true;
		adapter.showPlaceholder();

		gridView.setGridAdapter(adapter);

		/*
		 * Define Drag Management
		 */

		this.scrollView = (ScrollObservable) view.getRootView().findViewById(ViewIds.favoritesScrollView);

		// Only FavoriteItem drags reach the listener.
		dragCallback = FilteredEffectListener.wrap(new FolderDragListener(this.gridView, this.scrollView),
				new FolderItemFilter(this));

		// Setup Event Handler

		eventHandler = new FavoriteEventHandler(this);

		// Unregistered in onDestroy; the two calls must stay paired so the handler does not
		// outlive the view.
		EventBus.register(eventHandler);

		DragArea dragArea = (DragArea) view.getRootView().findViewById(ViewIds.dragArea);

		dragHelper = DragEffect.create(gridView, dragArea);

		dragHelper.listener = dragCallback;
	}

	@Override
	public void onDestroy() {
		/*
		 * Remove Event Listeners
		 */
		EventBus.unregister(eventHandler);
		eventHandler = null;

		/*
		 * Remove Drag Listeners
		 */

		scrollView = null;
		dragCallback = null;
		dragHelper.release();
		dragHelper = null;

		/*
		 * Void Grid Data
		 */
		gridView = null;
		gridListener = null;

		/*
		 * Void View
		 */

		host = null;
	}
}
