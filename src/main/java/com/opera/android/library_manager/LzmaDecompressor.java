package com.opera.android.library_manager;

/**
 * Native LZMA decoder that writes what it decodes to a file, fed one chunk at a time.
 * handle is 0 until nativeInitialize, and again after release.
 */
public final class LzmaDecompressor {
    /** The native decoder; 0 when there is none. */
    public long handle;
    /** Scratch space the native decoder keeps its progress in between chunks. */
    public final int[] state = new int[4];

    /** Opens path for writing and returns the decoder handle, or 0 on failure. */
    public static native long nativeInitialize(String path, int[] state);

    /**
     * Decodes from the first length bytes of buffer and returns how many were consumed, or a
     * negative value on a decoding error.
     */
    public static native int nativeDecompressChunk(long handle, byte[] buffer, int length);

    /** Closes the output file and frees the decoder. */
    public static native void nativeRelease(long handle);

    /** Frees the native decoder; does nothing when there is none. */
    public final void release() {
        if (this.handle != 0) {
            nativeRelease(this.handle);
            this.handle = 0;
        }
    }
}
