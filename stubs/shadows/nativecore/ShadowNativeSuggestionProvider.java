// Stand-in for the native side of the Java suggestion providers' callbacks (NativeSuggestionProvider).
package nativecore;

import com.opera.android.autocomplete.NativeSuggestionItem;
import com.opera.android.autocomplete.NativeSuggestionProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A callback handle stands for one provider's place in one query of the suggestion manager: its
 * items go to that query; a destroyed handle answers nothing more.
 */
@Implements(value = NativeSuggestionProvider.class, isInAndroidSdk = false)
public class ShadowNativeSuggestionProvider {
    @Implementation
    protected static void nativeRunCallback(long nativeCallback, NativeSuggestionItem[] items) {
        Object[] target = ShadowNativeSuggestionManager.CALLBACKS.get(nativeCallback);
        if (target != null) {
            ShadowNativeSuggestionManager.answer(
                    (ShadowNativeSuggestionManager.Query) target[0], (Integer) target[1], items);
        }
    }

    @Implementation
    protected static void nativeDestroyCallback(long nativeCallback) {
        ShadowNativeSuggestionManager.CALLBACKS.remove(nativeCallback);
    }
}
