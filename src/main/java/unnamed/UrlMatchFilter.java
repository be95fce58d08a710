/*
 * Case-insensitive prefix match of a typed query against a bookmark URL that never matches saved
 * pages. The checks run in order and the first success wins: a query with a web scheme against the
 * full URL, a query starting with "www" against the URL without its protocol, then the URL without
 * its web prefix, and finally the path segments.
 */
package unnamed;

import android.text.TextUtils;

public final class UrlMatchFilter implements ItemFilter {
	final String query;
	final BookmarkManager2 manager;
	
	public UrlMatchFilter(BookmarkManager2 manager, String query) {
		this.manager = manager;
		this.query = query;
	}

	@Override
	public final boolean matches(FavoriteItem item) {
		if(item instanceof SavedPageSource) {
			return false;
		} else {
			String query = this.query.toLowerCase();
			String url = item.getUrl().toLowerCase();
			if(UrlUtils.startsWithWebScheme(query) && url.startsWith(query)) {
				return true;
			} else if(query.startsWith("www") && UrlUtils.stripProtocol(url).startsWith(query)) {
				return true;
			} else {
				String urlWithoutPrefix = UrlUtils.stripWebPrefix(url);
				// An empty stripped URL falls through to the segment check instead of matching.
				if(TextUtils.isEmpty(urlWithoutPrefix) || !urlWithoutPrefix.startsWith(query)) {
					// Queries shorter than 3 characters skip the segment check, and segment 0 is
					// never compared.
					if(query.length() >= 3) {
						String[] segments = UrlUtils.getPathSegments(url);

						for(int i = 1; i < segments.length; ++i) {
							if(segments[i].startsWith(query)) {
								return true;
							}
						}
					}

					return false;
				} else {
					return true;
				}
			}
		}
	}
}
