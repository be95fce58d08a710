/*
 * Read interface for a bookmark tree node: title, id, folder flag, parent folder and an ancestry
 * test.
 */
package unnamed;

public interface BookmarkNode {
	String getTitle();

	boolean isFolder();

	long getId();

	BookmarkFolder getParent();

	boolean isDescendantOf(BookmarkFolder folder);
}
