/*
 * Converts a provider's Suggestion list into a native item array and hands it to the native query
 * callback, tagging every item with the stored query string.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionItem;
import com.opera.android.autocomplete.NativeSuggestionManager$QueryCallback;

import java.util.Iterator;
import java.util.List;

final class AdapterCallback implements ProviderCallback {
    final NativeProviderAdapter adapter;
    final String query;
    final NativeSuggestionManager$QueryCallback callback;

    AdapterCallback(NativeProviderAdapter adapter, String query, NativeSuggestionManager$QueryCallback callback) {
        this.adapter = adapter;
        this.query = query;
        this.callback = callback;
    }

    public final void onSuggestions(List<Suggestion> list) {
        NativeSuggestionItem[] items = new NativeSuggestionItem[list.size()];
        int idx = 0;

        Suggestion s;
        // Each item is written to the next slot, so the array size equals the list size, and an
        // empty list yields an empty array.
        for(Iterator iterator = list.iterator(); iterator.hasNext(); items[idx++] = new NativeSuggestionItem(this.query, s.getTitle(), s.getUrl(), s.getRelevance())) {
            s = (Suggestion)iterator.next();
        }

        this.callback.run(items);
    }
}
