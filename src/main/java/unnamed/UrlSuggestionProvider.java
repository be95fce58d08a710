/*
 * Returns one URL suggestion holding the raw query when UrlUtils judges it to look like a URL, and
 * an empty list otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class UrlSuggestionProvider implements SuggestionProvider {
    @Override
    public final void query(String query, boolean urlOnly, ProviderCallback listener) {
        List<Suggestion> results = new ArrayList(1);
        if (UrlUtils.looksLikeUrl(query)) {
            results.add(new UrlSuggestion(this, query));
        }

        listener.onSuggestions(results);
    }
}
