/*
 * Filter that matches items whose getId equals the stored id.
 */
package unnamed;

final class IdMatchFilter implements ItemFilter {
	final long id;
	final BookmarkManager2 manager;
	
	IdMatchFilter(BookmarkManager2 manager, long id) {
		this.manager = manager;
		this.id = id;
	}
	
	@Override
	public final boolean matches(FavoriteItem item) {
		return item.getId() == this.id;
	}
}
