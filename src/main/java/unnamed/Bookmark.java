package unnamed;

/**
 * A bookmark or a bookmark folder, as the bookmark UI sees it.
 */
public interface Bookmark extends BookmarkNode {
    /** The folder holding this bookmark, or null for a detached one. */
    BookmarkFolder getParentFolder();
}
