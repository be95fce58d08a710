/*
 * Filter matching items whose URL UrlUtils.isSameUrl treats as the same as the query, excluding
 * saved pages. An empty or null query matches nothing.
 */
package unnamed;

import android.text.TextUtils;

final class TitleMatchFilter implements ItemFilter {
	final String query;
	final BookmarkManager2 manager;

	TitleMatchFilter(BookmarkManager2 manager, String query) {
		this.manager = manager;
		this.query = query;
	}

	@Override
	public final boolean matches(FavoriteItem item) {
		return (!TextUtils.isEmpty(this.query) && UrlUtils.isSameUrl(this.query, item.getUrl())) && !(item instanceof SavedPageSource);
	}
}
