/*
 * Turns native results for one query into NativeSuggestion values and publishes them through the
 * controller's listener. Publishing is skipped when both the query and the result list match what
 * was last delivered.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.NativeSuggestionItem;
import com.opera.android.autocomplete.NativeSuggestionManager$QueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class QueryResultCallback implements NativeSuggestionManager$QueryCallback {
    final SuggestionController controller;
    final String query;

    QueryResultCallback(SuggestionController controller, String query) {
        this.controller = controller;
        this.query = query;
    }

    public final void run(NativeSuggestionItem[] items) {
        // A null array is ignored, leaving the controller's state unchanged.
        if (items != null) {
            List<NativeSuggestion> newResults = new ArrayList(items.length);
            NativeSuggestionItem[] source = items;
            int count = items.length;

            for(int index = 0; index < count; ++index) {
                NativeSuggestionItem item = source[index];
                newResults.add(new NativeSuggestion(item));
            }

            // List equality relies on NativeSuggestion.equals, so an identical repeat of the same
            // query makes no call, while a new query always notifies, even with equal results.
            if (!TextUtils.equals(this.controller.lastQuery, this.query) || !this.controller.results.equals(newResults)) {
                this.controller.results = newResults;
                this.controller.lastQuery = this.query;
                this.controller.resultsListener.onResults(this.controller.lastQuery, Collections.unmodifiableList(this.controller.results));
            }
        }

    }
}
