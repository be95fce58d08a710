/*
 * Favorite backed by a saved page. isSavedPage is final and returns true, and getFile asks native
 * code for the page's file string through the inherited handle.
 */
package com.opera.android.favorites;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class NativeSavedPage extends NativeFavorite {

    private NativeSavedPage(long handle) {
        super(handle);
    }

    @ApiMethod
    private static NativeSavedPage create(long handle) {
        return new NativeSavedPage(handle);
    }

    @Override
    public final boolean isSavedPage() {
        return true;
    }

    private static native String nativeGetFile(long handle);
    public final String getFile() {
        return nativeGetFile(nativeHandle);
    }

}
