/*
 * Java handle for a native URL object, made either by parsing a string with nativeInit or by
 * wrapping an existing pointer through create. In both cases finalize destroys the object behind
 * the pointer.
 */
package com.opera.android.utilities;

import unnamed.ApiMethod;
import unnamed.ApiClass;

@ApiClass
public class GURL {
    public final long nativePointer;

    private static native void nativeDestroy(long ptr);

    private static native String nativeToString(long ptr);

    public static native boolean nativeIsValid(long ptr);

    private static native long nativeInit(String url);

    @ApiMethod
    private static GURL create(long nativePtr) {
        return new GURL(nativePtr);
    }

    @ApiMethod
    private long getPtr() {
        return nativePointer;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash compare the native pointer rather than the URL text, so two GURLs are
        // equal only if they share a pointer.
        return (o instanceof GURL) && ((GURL) o).nativePointer == nativePointer;
    }

    @Override
    public int hashCode() {
        return (int) nativePointer;
    }

    @Override
    public String toString() {
        return nativeToString(nativePointer);
    }

    @Override
    protected void finalize() {
        nativeDestroy(nativePointer);
    }

    private GURL(long nativeUrl) {
        nativePointer = nativeUrl;
    }

    public GURL(String urlStr) {
        nativePointer = nativeInit(urlStr);
    }
}
