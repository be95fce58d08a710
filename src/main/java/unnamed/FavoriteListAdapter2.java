/*
 * Builds row views for a SyncedFavoriteListView. It inflates a folder layout or a plain-item
 * layout by view type, then fills in the title, icon, padding and the position and highlight tags.
 * Each bound view carries an ItemViewListener under ViewIds.FAVORITE_TAG. getView registers that
 * listener as an observer of the item, and unbindView and bindView detach it again so that a
 * recycled view stops following its previous item. getItemOf reads the item back from that tag.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.favorites.SyncedFavoriteListView;

public final class FavoriteListAdapter2 implements ItemViewProvider {
  final SyncedFavoriteListView favoriteList;

  private FavoriteListAdapter2(SyncedFavoriteListView favoriteList) {
    this.favoriteList = favoriteList;
  }

  public FavoriteListAdapter2(SyncedFavoriteListView favoriteList, byte unused) {
    this(favoriteList);
  }

  /**
   * Removes the view's listener from the item it observes and clears the tag. If the view holds no
   * listener, nothing happens.
   */
  private static void unbindView(View view) {
    ItemViewListener lst = getViewHolder(view);
    if (lst != null) {
      lst.item.removeObserver(lst);
      view.setTag(ViewIds.FAVORITE_TAG, null);
    }
  }

  private static ItemViewListener getViewHolder(View view) {
    return (ItemViewListener) view.getTag(ViewIds.FAVORITE_TAG);
  }

  @Override
  public final FavoriteItem getItemOf(View view) {
    // The view must have gone through getView, because the tag's listener is dereferenced with no
    // null check.
    ItemViewListener viewHolder = getViewHolder(view);
    return viewHolder.item;
  }

  @Override
  public final int getViewTypeCount() {
    // Two types, matching getItemViewType: 0 for plain items and 1 for FolderItem.
    return 2;
  }

  @Override
  public final int getItemViewType(FavoriteItem item) {
    if (item instanceof FolderItem) {
      return 1;
    }
    return 0;
  }

  @Override
  public final View getView(FavoriteItem item, View convertView, ViewGroup parent) {
    // A recycled view is first detached from the item it showed before, through bindView.
    if (convertView != null) {
      bindView(convertView, GridViewType.LIST);
    }

    if (convertView == null) {
      int layoutId = getItemViewType(item) == 1 ?
          LayoutIds.FOLDER_ITEM : LayoutIds.FAVORITE_ITEM;
      convertView = LayoutInflater.from(favoriteList.getContext()).inflate(layoutId, parent, false);
    }

    boolean rootLevel;
    int position;

    // Folders always count as root level. The icon shows the active or inactive resource depending
    // on whether the adapter has the folder expanded, and an empty title is drawn in the hint
    // colour.
    if (getItemViewType(item) == 1) {
      position = item.position;
      SyncedFolderItem folder = (SyncedFolderItem) item;
      folder.iconEnabled = false;
      folder.bindView(favoriteList.getContext(), convertView);
      StylingImageView icon = (StylingImageView) convertView.findViewById(ViewIds.FOLDER_ICON);
      icon.setImageResource(
          favoriteList.getFavoriteAdapter().isExpanded(folder) ? LayoutIds.ICON_ACTIVE : LayoutIds.ICON_INACTIVE);
      TextView nameView = (TextView) convertView.findViewById(ViewIds.TITLE_TEXT);
      nameView.setTextColor(TextUtils.isEmpty(folder.getTitle()) ?
          favoriteList.getResources().getColor(ActivityHelper.COLOR_HINT) :
          favoriteList.getResources().getColor(ActivityHelper.COLOR_TEXT));
      rootLevel = true;
    } else {
      // A plain item is root level only when its actionHandler is the adapter's own folder.
      // Otherwise it is nested and takes the actionHandler's position.
      rootLevel = favoriteList.getFavoriteAdapter().folder == item.actionHandler;
      position = rootLevel ? item.position : item.actionHandler.position;

      // Root items get ITEM_PADDING on both sides, while nested items get NESTED_ITEM_PADDING on
      // one side. The swap below puts the nested padding on the left when the view is not RTL, and
      // on the right when it is.
      final int padding = favoriteList.getResources().getDimensionPixelSize(AdFilter.ITEM_PADDING);
      int leftPadding = padding;
      int rightPadding = rootLevel ? padding :
          favoriteList.getResources().getDimensionPixelSize(AdFilter.NESTED_ITEM_PADDING);
      if (!ActivityHelper.isRtl(convertView)) {
        int temp = leftPadding;
        leftPadding = rightPadding;
        rightPadding = temp;
      }
      convertView.setPadding(leftPadding, convertView.getPaddingTop(),
          rightPadding, convertView.getPaddingBottom());

      TextView nameView = (TextView) convertView.findViewById(ViewIds.TITLE_TEXT);
      nameView.setText(item.getTitle());

      SyncedIconView iconView = (SyncedIconView) convertView.findViewById(ViewIds.SYNCED_ICON);
      iconView.setUrl(item.getUrl(), true);
    }

    // Highlight is true for folders and for root-level plain items. Nested items are tagged with
    // their actionHandler's position.
    SyncedFavoriteListView.setTagPosition(convertView, position);
    SyncedFavoriteListView.setTagHighlighted(convertView, rootLevel);

    // Clears any listener still on the view before the new one is attached, so the view observes
    // only this item.
    unbindView(convertView);

    ItemViewListener viewListener = new ItemViewListener(this, item, convertView);
    convertView.setTag(ViewIds.FAVORITE_TAG, viewListener);
    item.addObserver(viewListener);

    return convertView;
  }

  @Override
  public final void bindView(View v, int reason) {
    // The reason argument is not read. The item first undoes its own binding on the view, and then
    // the listener is detached.
    ItemViewListener viewListener = getViewHolder(v);
    if (viewListener != null) {
      viewListener.item.unbindView(v);
      unbindView(v);
    }
  }
}
