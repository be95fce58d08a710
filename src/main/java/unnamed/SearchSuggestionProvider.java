/*
 * Asks the default search engine for suggestions unless the query is a URI that
 * UrlUtils.isOperaOrAboutUri accepts, in which case the listener gets an empty list at once.
 * URL-like queries are flagged so that their results are scored lower.
 */
package unnamed;

import java.util.Collections;

public final class SearchSuggestionProvider implements SuggestionProvider {
    private final EngineSource searchService;

    public SearchSuggestionProvider(EngineSource searchService) { this.searchService = searchService; }

    @Override
    public final void query(String query, boolean f_by_word, ProviderCallback listener) {
        if (!UrlUtils.isOperaOrAboutUri(query)) {
            boolean looksLikeUrl = UrlUtils.looksLikeUrl(query);
            this.searchService.getDefault().fetchItems(query, f_by_word, new SearchResultsCallback(this, looksLikeUrl, listener));
        } else {
            listener.onSuggestions(Collections.emptyList());
        }
    }
}
