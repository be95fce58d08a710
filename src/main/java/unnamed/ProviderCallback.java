/*
 * Receives the list of suggestions that a provider produced for a query.
 */
package unnamed;

import java.util.List;

public interface ProviderCallback {
    void onSuggestions(List<Suggestion> suggestions);
}
