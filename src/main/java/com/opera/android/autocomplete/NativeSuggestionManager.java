/*
 * Java handle for a native suggestion manager, made only from native code through the private
 * factory using an existing pointer. Providers are added, and queries run or cancelled, by passing
 * that pointer to static native calls, with results delivered through a QueryCallback. The native
 * object is destroyed when this handle is finalized.
 */
package com.opera.android.autocomplete;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class NativeSuggestionManager {
    public final long nativePointer;

    private NativeSuggestionManager(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @ApiMethod
    private static NativeSuggestionManager create(long nativePointer) {
        return new NativeSuggestionManager(nativePointer);
    }

    @Override
    protected void finalize() {
        // There is no zero check and no release here, so the stored pointer is destroyed whenever
        // this handle is collected.
        nativeDestroy(nativePointer);
    }

    private static native void nativeDestroy(long nativeObject);

    public final void addProvider(NativeSuggestionProvider provider, String category) {
        nativeAddProvider(nativePointer, provider, category);
    }

    private static native void nativeAddProvider(
            long nativePointer, NativeSuggestionProvider provider, String category);

    public static native void nativeQuery(long nativePointer,
                                          String query,
                                          boolean isPrivate,
                                          NativeSuggestionManager$QueryCallback callback);

    public static native void nativeCancel(long nativePointer);
}
