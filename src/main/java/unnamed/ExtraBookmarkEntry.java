/*
 * Bookmark entry of type ANDROID_BOOKMARK. Its title resource is bookmarkLabel when altTitle is
 * set and androidBookmarkLabel otherwise.
 */
package unnamed;

final class ExtraBookmarkEntry extends BookmarkEntry {

    private final boolean altTitle;

    ExtraBookmarkEntry(Bookmark node, boolean altTitle, byte marker) {
        this(node, altTitle);
    }

    private ExtraBookmarkEntry(Bookmark node, boolean altTitle) {
        super(node, BookmarkType.ANDROID_BOOKMARK, (byte) 0);
        this.altTitle = altTitle;
    }

    @Override
    public final int getTitleResId() {
        return altTitle ? LayoutIds.bookmarkLabel : LayoutIds.androidBookmarkLabel;
    }
}
