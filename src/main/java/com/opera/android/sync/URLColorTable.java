/*
 * Owns a native color table built from a byte buffer. Lookups pass nativePointer to the static
 * nativeLookupColorForUrl, and finalize frees the table when the object is collected.
 */
package com.opera.android.sync;

import unnamed.ApiClass;

@ApiClass
public class URLColorTable {
    public final long nativePointer;

    public URLColorTable(byte[] data, int size) {
        nativePointer = nativeCreate(data, size);
    }

    private static native long nativeCreate(byte[] data, int size);

    private static native void nativeDestroy(long ptr);

    public static native int[] nativeLookupColorForUrl(long ptr, String url);

    @Override
    protected void finalize() {
        nativeDestroy(nativePointer);
    }
}
