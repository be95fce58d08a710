/*
 * Front end to the native suggestion manager. Providers are registered under their type name, and
 * each query goes to native code with a QueryResultCallback. That callback stores the newest
 * results and last query here and notifies the results listener.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionController {
    public final NativeSuggestionManager manager;
    public List<NativeSuggestion> results = new ArrayList();
    public final SuggestionResultsListener resultsListener;
    public String lastQuery;

    public SuggestionController(SuggestionResultsListener listener, NativeSuggestionManager manager) {
        this.manager = manager;
        this.resultsListener = listener;
    }

    public final void registerProvider(SuggestionProvider provider, SuggestionType suggestionType) {
        // Providers are wrapped by the helper so that the native manager can call them.
        NativeSuggestionProvider adaptedProvider = ActivityHelper.wrap(provider);
        this.manager.addProvider(adaptedProvider, suggestionType.toString());
    }

    public final void query(String query, boolean f_by_word) {
        NativeSuggestionManager.nativeQuery(this.manager.nativePointer, query, f_by_word, new QueryResultCallback(this, query));
    }
}
