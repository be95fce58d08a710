/*
 * Filter matching only SavedPageSource items whose getUrl2 equals the string exactly; every other
 * type fails. findByUrl's cast depends on this.
 */
package unnamed;

final class UrlEqualsFilter implements ItemFilter {
	final String url;
	final BookmarkManager2 manager;
	
	UrlEqualsFilter(BookmarkManager2 manager, String url) {
		this.manager = manager;
		this.url = url;
	}
	
	@Override
	public final boolean matches(FavoriteItem item) {
		return item instanceof SavedPageSource? ((SavedPageSource)item).getUrl2().equals(this.url) : false;
	}
}
