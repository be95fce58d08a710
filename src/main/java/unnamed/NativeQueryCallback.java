/*
 * Holds a native callback pointer and delivers query results to it. The pointer is released
 * through the provider's destroy call when the garbage collector finalizes this object.
 */
package unnamed;

import com.opera.android.autocomplete.NativeSuggestionItem;
import com.opera.android.autocomplete.NativeSuggestionManager$QueryCallback;
import com.opera.android.autocomplete.NativeSuggestionProvider;

public final class NativeQueryCallback implements NativeSuggestionManager$QueryCallback {
    private final long nativePointer;

    public NativeQueryCallback(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @Override
    protected final void finalize() {
        NativeSuggestionProvider.destroyCallback(this.nativePointer);
    }

    @Override
    public final void run(NativeSuggestionItem[] items) {
        NativeSuggestionProvider.runCallback(this.nativePointer, items);
    }
}
