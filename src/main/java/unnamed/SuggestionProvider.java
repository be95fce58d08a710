/*
 * Source of suggestions that answers a query by passing its list to the given callback.
 */
package unnamed;

public interface SuggestionProvider {
    void query(String query, boolean byWord, ProviderCallback listener);
}
