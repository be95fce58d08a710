/*
 * Holds a byte array in native memory through a handle created in the constructor and freed in
 * finalize; getId returns the native size value, and write copies the native bytes into the
 * caller's array.
 */
package com.opera.android;

import unnamed.ApiClass;
import unnamed.PixelBuffer;

@ApiClass
public class MiniNativeData implements PixelBuffer {
    private final long nativeHandle;

    private static native long nativeCreate(byte[] data);

    private static native void nativeDestroy(long handle);

    private static native void nativeGetBytes(long handle, byte[] buffer);

    private static native long nativeGetSize(long handle);

    public MiniNativeData(byte[] data) {
        this.nativeHandle = nativeCreate(data);
    }

    @Override
    protected void finalize() {
        nativeDestroy(this.nativeHandle);
    }

    @Override
    public final long getId() {
        return nativeGetSize(this.nativeHandle);
    }

    @Override
    public final void write(byte[] buffer) {
        nativeGetBytes(this.nativeHandle, buffer);
    }
}
