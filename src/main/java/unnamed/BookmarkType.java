/*
 * Lists the kinds of bookmark row, each with an expandable flag and a locked flag; the
 * one-argument constructor leaves locked false.
 */
package unnamed;

public enum BookmarkType {

    NORMAL(true),

    PARENT_FOLDER(false, true),

    ANDROID_BOOKMARKS_FOLDER(false, true),

    BOOKMARKS_BAR_FOLDER(true, true),

    ANDROID_BOOKMARK(false),

    HEADER(false, true);

    public final boolean expandable;
    public final boolean locked;

    BookmarkType(boolean expandable, boolean locked) {
        this.expandable = expandable;
        this.locked = locked;
    }

    BookmarkType(boolean expandable) {
        this(expandable, false);
    }
}
