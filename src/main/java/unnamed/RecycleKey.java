package unnamed;

/**
 * The kinds of speed-dial tile; each kind has its own layout and its own pool of recycled views.
 * thumbnailId is the view showing the tile's picture (0 for none) and thumbnailRes the picture
 * shown until the real one is loaded (the special folders' tiles show their glyph over it).
 */
public enum RecycleKey {
    SINGLE_FAVORITE_VIEW_TYPE(LayoutIds.favoriteTile, ViewIds.favoriteThumbnail, LayoutIds.favoriteThumbnailPlaceholder, true),
    SYNCED_FAVORITE_VIEW_TYPE(LayoutIds.favoriteTile, ViewIds.favoriteThumbnail, LayoutIds.favoriteThumbnailPlaceholder, true),
    FOLDER_VIEW_TYPE(LayoutIds.folderTile, 0, 0, true),
    BOOKMARK_FOLDER_VIEW_TYPE(LayoutIds.favoriteTile, ViewIds.favoriteThumbnail, LayoutIds.favoriteThumbnailPlaceholder, true),
    SAVED_PAGE_FOLDER_VIEW_TYPE(LayoutIds.favoriteTile, ViewIds.favoriteThumbnail, LayoutIds.favoriteThumbnailPlaceholder, true),
    RSS_BUTTON_VIEW_TYPE(LayoutIds.favoriteTile, ViewIds.favoriteThumbnail, LayoutIds.favoriteThumbnailPlaceholder, true),
    PLUS_BUTTON_VIEW_TYPE(LayoutIds.favoritePlusButton, 0, 0, false);

    public final int layoutRes;
    public final int thumbnailId;
    public final int thumbnailRes;
    /** Tiles that can be long-pressed to drag them give haptic feedback. */
    public final boolean hapticFeedback;

    RecycleKey(int layoutRes, int thumbnailId, int thumbnailRes, boolean hapticFeedback) {
        this.layoutRes = layoutRes;
        this.thumbnailId = thumbnailId;
        this.thumbnailRes = thumbnailRes;
        this.hapticFeedback = hapticFeedback;
    }

    /**
     * Drops the picture of a tile that left the grid and puts the placeholder back; kinds without
     * a picture view are left as they are.
     */
    public final void recycle(android.view.View view) {
        if (thumbnailId != 0) {
            ThumbnailImageView thumbnail = (ThumbnailImageView) view.findViewById(thumbnailId);
            thumbnail.clear();
            thumbnail.setResourceId(thumbnailRes);
        }
    }
}
