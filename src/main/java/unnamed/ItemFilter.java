/*
 * Test of a single non-folder item, used by BookmarkManager2's tree searches.
 */
package unnamed;

interface ItemFilter {
	boolean matches(FavoriteItem item);
}
