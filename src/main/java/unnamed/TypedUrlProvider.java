/*
 * Suggests typed domains that start with the query after UrlUtils strips its web prefix. A query
 * that is empty after stripping gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TypedUrlProvider implements SuggestionProvider {
    @Override
    public final void query(String query, boolean urlOnly, ProviderCallback listener) {
        query = UrlUtils.stripWebPrefix(query);
        List<Suggestion> suggestions = new ArrayList();
        if (query.length() > 0) {
            Iterator<DomainEntry> domains = DomainManager.getInstance().findDomainsWithPrefix(query).iterator();

            while(domains.hasNext()) {
                DomainEntry entry = domains.next();
                // Each domain becomes a TYPED suggestion of relevance 700.
                suggestions.add(new TypedUrlSuggestion(entry.domain));
            }
        }

        listener.onSuggestions(suggestions);
    }
}
