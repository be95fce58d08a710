/*
 * Provider that holds a native provider pointer. On the Java side it answers every query at once
 * with an empty result and ignores cancel. The pointer belongs to this object until release hands
 * it back.
 */
package com.opera.android.autocomplete;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
class NativeSuggestionProviderWrapper extends NativeSuggestionProvider {
    private long handle;

    private NativeSuggestionProviderWrapper(long ptr) {
        this.handle = ptr;
    }

    @Override
    protected void finalize() {
        // A zero handle means release already handed the pointer over, so nothing is destroyed.
        if (handle != 0) {
            nativeDestroy(handle);
        }
    }

    private static native void nativeDestroy(long nativePointer);

    @ApiMethod
    public static NativeSuggestionProvider wrap(long ptr) {
        return new NativeSuggestionProviderWrapper(ptr);
    }

    @Override
    public void query(String query, boolean isPrivate, String category,
                      NativeSuggestionManager$QueryCallback callback) {
        // The callback runs synchronously, before query returns, with a zero-length array rather
        // than null.
        callback.run(new NativeSuggestionItem[0]);
    }

    @Override
    public void cancel() {
    }

    // Hands the native pointer over to the caller; finalize() will no longer destroy it.
    @ApiMethod
    public long release() {
        long result = handle;
        handle = 0;
        return result;
    }
}
