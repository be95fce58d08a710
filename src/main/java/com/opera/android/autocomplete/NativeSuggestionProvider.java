/*
 * Base for suggestion providers that native code calls. Subclasses answer query and cancel and
 * report their results through a QueryCallback. The static helpers wrap a native callback pointer
 * as a Java callback, and pass the running or destroying of such a pointer on to native code.
 */
package com.opera.android.autocomplete;

import unnamed.ApiClass;
import unnamed.ApiMethod;
import unnamed.NativeQueryCallback;

@ApiClass
public abstract class NativeSuggestionProvider {

    @ApiMethod
    public abstract void query(String query, boolean isPrivate, String category,
                               NativeSuggestionManager$QueryCallback callback);

    @ApiMethod
    public abstract void cancel();

    @ApiMethod
    public static NativeSuggestionManager$QueryCallback createCallback(long nativeCallback) {
        // The native callback pointer is wrapped in a NativeQueryCallback so that it can be handed
        // to query as an ordinary callback.
        return new NativeQueryCallback(nativeCallback);
    }

    public static void destroyCallback(long nativeCallback) {
        nativeDestroyCallback(nativeCallback);
    }

    private static native void nativeDestroyCallback(long nativeCallback);

    public static void runCallback(long nativeCallback, NativeSuggestionItem[] items) {
        nativeRunCallback(nativeCallback, items);
    }

    private static native void nativeRunCallback(long nativeCallback, NativeSuggestionItem[] items);
}
