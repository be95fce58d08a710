/*
 * Lets a SuggestionProvider serve the native suggestion manager. Each native query is forwarded
 * with an AdapterCallback, which converts the resulting list into native items for the native
 * callback.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager$QueryCallback;
import com.opera.android.autocomplete.NativeSuggestionProvider;

public final class NativeProviderAdapter extends NativeSuggestionProvider {
    final SuggestionProvider suggestionProvider;

    public NativeProviderAdapter(SuggestionProvider provider) {
        super();
        this.suggestionProvider = provider;
    }

    public final void query(String query, boolean byWord, String key, NativeSuggestionManager$QueryCallback listener) {
        this.suggestionProvider.query(query, byWord, new AdapterCallback(this, key, listener));
    }

    public final void cancel() {
    }
}
