/*
 * Tab fragment for synced favorites, with one tab per folder from getAllItems. Each tab shows a
 * list or a grid, depending on AdFilter.useListLayout(). Tapping a folder pushes a
 * FavoritesGridFragment onto the back stack, with that folder's root_id and favorite_id as
 * arguments. Tapping any other item shows its URL. A long press opens the open, post and copy menu
 * shared with the grid fragment.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.SyncedFavoriteListView;

import java.util.Date;
import java.util.List;

public final class FavoritesFragment extends AbstractTabFragment implements ItemActionListener {

  public FavoritesFragment() {
    super(LayoutIds.syncedFavoritesTitle);
  }

  @Override
  protected final ListAdapter createListAdapter(Object item) {
    FolderItem currentFolder = (FolderItem) item;
    // createAdapterHolder checks the same setting, so the adapter kind always follows the view
    // kind.
    if (AdFilter.useListLayout()) {
      return new FavoritesListAdapter(currentFolder);
    } else {
      return new FavoriteAdapter(currentFolder);
    }
  }

  @Override
  protected final String getTabTitle(Object item) {
    FolderItem currentFolder = (FolderItem) item;
    return currentFolder.getTitle();
  }

  @Override
  protected final Date getTabDate(Object item) {
    FolderItem currentFolder = (FolderItem) item;
    return currentFolder.getCreationDate();
  }

  @Override
  protected final AdapterHolder createAdapterHolder(ViewGroup container) {
    FavoritesViewHolder result;
    // Same layout check as createListAdapter, so the holder's view matches the adapter it will be
    // given.
    if (AdFilter.useListLayout()) {
      ViewGroup listContainer = (ViewGroup) inflater.inflate(LayoutIds.syncedFavoritesList, container, false);
      SyncedFavoriteListView listview = (SyncedFavoriteListView) listContainer
          .findViewById(ViewIds.favoritesView);
      // List items report taps and long presses back to onAction and onActionAt.
      listview.listener = this;
      result = new FavoritesViewHolder(listContainer, listview, null);
    } else {
      ViewGroup gridContainer = (ViewGroup) inflater.inflate(LayoutIds.syncedFavoritesGrid, container, false);
      AdapterView adaptView = (AdapterView) gridContainer.findViewById(ViewIds.favoritesView);
      FavoriteGridView gridView = (FavoriteGridView) adaptView;
      // Grid spacing and item width are computed from resources, not taken from the layout.
      gridView.setHorizontalSpacing(BookmarkManager2.computeSpacing());
      gridView.setItemWidth(BookmarkManager2.computeTotalPadding(gridContainer.getResources()));
      // Setting this fragment as drag listener routes grid taps and long presses to onAction and
      // onActionAt.
      gridView.dragListener = this;
      // Only the grid branch passes a scroll callback, so only the grid holder hooks into the
      // scroll view.
      result = new FavoritesViewHolder(gridContainer, adaptView, gridView);
    }
    return result;
  }

  @Override
  protected final View createLoadingView() {
    TextItemBinder adapter = TextItemBinder.createWithText(LayoutIds.syncedEmptyTitle,
        LayoutIds.syncedEmptyMessage, LayoutIds.syncedEmptyAction);
    // Builds a title, message and action text and inflates them into contentContainer as the
    // placeholder view.
    return adapter.inflateInto(contentContainer);
  }

  @Override
  protected final List getTabItems() {
    BookmarkManager2 favoriteManager = ServiceLocator.getSettings();
    return favoriteManager.getAllItems();
  }

  @Override
  protected final TabPagerAdapter createPagerAdapter(List objects) {
    return new FavoritesAdapter(this, objects);
  }

  @Override
  public final void onAction(FavoriteItem item) {
    if (item instanceof FolderItem) {
      FolderItem feed = (FolderItem) item;
      // root_id comes from the folder's action handler and favorite_id from the folder itself.
      // FavoritesGridFragment resolves the folder again from these two ids with getFolderById and
      // findById.
      long startLocation = feed.actionHandler.getId();
      long id = feed.getId();
      FavoritesGridFragment favoritesFragment = new FavoritesGridFragment();
      Bundle args = new Bundle();
      args.putLong("root_id", startLocation);
      args.putLong("favorite_id", id);
      favoritesFragment.setArguments(args);
      FragmentManager fragmentManager = getFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(ViewIds.syncedFragmentContainer, favoritesFragment);
      // On the back stack, the grid fragment can leave by popping: one entry when its folder loses
      // a child, all entries when an item is opened.
      transaction.addToBackStack(null);
      transaction.commit();
    } else {
      // A non-folder item opens its URL, and the visibility is then updated.
      showMessage(item.getUrl(), AdEventType.FAVORITES);
      updateVisibility();
    }
  }

  @Override
  public final boolean onActionAt(View view, FavoriteItem item) {
    if (item instanceof FolderItem) {
      // Folders get no menu; returning false marks the long press as not handled.
      return false;
    } else {
      return showFavoriteMenu(view, item.getTitle(), item.getUrl());
    }
  }

  /**
   * Static so FavoritesGridFragment can show the same menu. It always returns true;
   * FavoriteActionListener carries out the chosen entry.
   */
  static boolean showFavoriteMenu(View view, String title, String url) {
    int[] actions = new int[] { LayoutIds.menuOpenItem, LayoutIds.menuPostItem, LayoutIds.menuCopyItem };
    IntListener listener = new FavoriteActionListener(view, url, title);
    ActivityHelper.showMenu(view, view.getContext(), actions, listener);
    return true;
  }

  public static void registerSync() {
    // The tag "synced-fragment" is in SyncController.refreshFragmentTags, so opening this fragment
    // lets SyncTabTracker.onFragmentOpened start a throttled sync.
    EventBus.post(new PathResolver(new FavoritesFragment(), "synced-fragment", false));
  }

  /** Whether the favorites show on the tab: its start page. A null tab counts as visible. */
  public static boolean isFavoriteVisible(Tab tab) {
    return tab == null || tab.isStartPage();
  }

  /** Whether the tab's page has a tile. A null tab counts as one. */
  public static boolean isFavorite(Tab tab) {
    return tab == null || tab.getFavoriteItem() != null;
  }
}
