/*
 * Shows the contents of one favorites folder as a grid, pushed by FavoritesFragment.onAction. It
 * resolves the folder from the root_id and favorite_id arguments, or from saved state. It wires
 * the grid to the scroll view and registers a weak native observer. Opening an item clears the
 * whole back stack; a removal from the shown folder pops this fragment. The drag listener is
 * attached only between onStart and onStop.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.ObservableScrollView;
import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.NativeFavorites;

final class FavoritesGridFragment
    extends Fragment
    implements ScrollCallback2, ItemActionListener, FavoritesChangeListener {

  private FolderItem currentFolder;
  private FavoriteGridView gridView;
  final FavoritesObserverAdapter observer = new FavoritesObserverAdapter(this);

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutIds.favoriteFolderLayout, container, false);
    // On first creation, the arguments from FavoritesFragment.onAction supply root_id and
    // favorite_id. After recreation, onSaveInstanceState has stored the same two keys.
    if (savedInstanceState == null) {
      savedInstanceState = this.getArguments();
    }
    long rootId = savedInstanceState.getLong("root_id");
    BookmarkManager2 favoriteManager = ServiceLocator.getSettings();
    FolderItem rootFolder = favoriteManager.getFolderById(rootId);
    long id = savedInstanceState.getLong("favorite_id");
    // favorite_id is searched inside the root folder and cast, so it must name a folder under that
    // root.
    this.currentFolder = (FolderItem) rootFolder.findById(id);
    gridView = (FavoriteGridView) view.findViewById(ViewIds.favoriteGrid);
    FavoriteFolderFragment.setupGrid(currentFolder, view, gridView, null);
    TextView favCount = (TextView) view.findViewById(ViewIds.emptyView);
    favCount.setText(LayoutIds.emptyFolderText);
    gridView.setEmptyView(favCount);
    ObservableScrollView scroll = (ObservableScrollView) view.findViewById(ViewIds.scrollView);
    // Scroll changes come back to onScrolled, which passes them to the grid.
    scroll.onEnter(this);
    // A click on the root view runs the fragment manager's pending transactions through
    // FavoriteClickListener.
    view.setOnClickListener(new FavoriteClickListener(this));
    NativeFavorites nativeFavorites = NativeFavorites.getInstance();
    // The observer holds this fragment weakly; onDestroyView removes it again.
    nativeFavorites.addObserver(observer);
    return view;
  }

  @Override
  public final void onDestroyView() {
    NativeFavorites nativeFavorites = NativeFavorites.getInstance();
    NativeFavorites.removeObserver(observer);
    super.onDestroyView();
    gridView = (FavoriteGridView) this.getView().findViewById(ViewIds.favoriteGrid);
    gridView.setGridAdapter(null);
    ObservableScrollView scroll = (ObservableScrollView) this.getView().findViewById(ViewIds.scrollView);
    scroll.onExit(this);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Resources resources = getResources();
    int padding = BookmarkManager2.computeTotalPadding(resources);
    // The item width is set once the activity exists, using the same padding computation as
    // FavoritesFragment.
    gridView.setItemWidth(padding);
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Cleared on stop and set again on start, so grid taps reach this fragment only while it is
    // started.
    gridView.dragListener = null;
  }

  @Override
  public final void onStart() {
    super.onStart();
    gridView.dragListener = this;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    long favItem = currentFolder.getId();
    outState.putLong("favorite_id", favItem);
    // root_id is copied from the arguments because currentFolder only knows its own id, which is
    // saved as favorite_id.
    outState.putLong("root_id", getArguments().getLong("root_id"));
  }

  @Override
  public final void onAction(FavoriteItem item) {
    AbstractTabFragment.showMessage(item.getUrl(), AdEventType.FAVORITES);
    FragmentManager manager = this.getFragmentManager();
    // Each immediate pop lowers the count at once, so the loop empties the back stack and returns
    // past every nested folder.
    while (manager.getBackStackEntryCount() > 0) {
      manager.popBackStackImmediate();
    }
  }

  @Override
  public final boolean onActionAt(View parent, FavoriteItem item) {
    return FavoritesFragment.showFavoriteMenu(parent, item.getTitle(), item.getUrl());
  }

  @Override
  public final void onChildAdded(long folderId) {

  }

  @Override
  public final void onScrolled(int x, int y, int oldX, int oldY) {
    gridView.onScrolled(x, y, oldX, oldY);
  }

  @Override
  public final void onScrollPosition(int y) {

  }

  @Override
  public final void onChildRemoved(long parent, long id) {
    // Reacts when an item leaves the shown folder. The folder reference is dropped and this
    // fragment's entry is popped. The null check keeps later removals from popping again.
    if (currentFolder != null && parent == currentFolder.getId()) {
      currentFolder = null;
      getFragmentManager().popBackStack();
    }
  }
}
