/*
 * Java-side wrapper for one favorite held in native code: it stores only an opaque handle, and
 * each accessor forwards that handle to a static native method. Identity is the handle, so two
 * wrappers for the same handle are equal. NativeFolder and NativeSavedPage extend this class and
 * override the isFolder and isSavedPage type checks.
 */
package com.opera.android.favorites;

import com.opera.android.utilities.GURL;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class NativeFavorite {
    /**
     * Opaque native pointer, fixed at construction and passed to every native call.
     */
    protected final long nativeHandle;

    protected NativeFavorite(long handle) {
        nativeHandle = handle;
    }

    @ApiMethod
    private static NativeFavorite create(long handle) {
        return new NativeFavorite(handle);
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof NativeFavorite) &&
               ((NativeFavorite) other).nativeHandle == nativeHandle;
    }

    @Override
    public int hashCode() {
        // The narrowing cast keeps the low 32 bits of the handle, which stays consistent with
        // equals because equal handles give equal hashes.
        return (int) nativeHandle;
    }

    private static native long nativeGetId(long handle);
    /**
     * Each getter and setter below reaches native state through the handle, so every call reads or
     * writes it fresh rather than from a Java-side copy.
     */
    public final long getId() {
        return nativeGetId(nativeHandle);
    }

    private static native long nativeGetParent(long handle);
    public final long getParent() {
        return nativeGetParent(nativeHandle);
    }

    private static native String nativeGetTitle(long handle);
    public final String getTitle() {
        return nativeGetTitle(nativeHandle);
    }

    private static native void nativeSetTitle(long handle, String title);
    public final void setTitle(String title) {
        nativeSetTitle(nativeHandle, title);
    }

    private static native String nativeGetThumbnailPath(long handle);
    public final String getThumbnailPath() {
        return nativeGetThumbnailPath(nativeHandle);
    }

    private static native String nativeGetUrl(long handle);
    public final String getUrl() {
        return nativeGetUrl(nativeHandle);
    }

    private static native void nativeSetUrl(long handle, GURL url);
    public final void setUrl(GURL url) {
        nativeSetUrl(nativeHandle, url);
    }

    private static native boolean nativeCanTransformToFolder(long handle);
    public final boolean canTransformToFolder() {
        return nativeCanTransformToFolder(nativeHandle);
    }

    private static native boolean nativeCanChangeParent(long handle);
    public final boolean canChangeParent() {
        return nativeCanChangeParent(nativeHandle);
    }

    private static native boolean nativeCanChangeTitle(long handle);
    public final boolean canChangeTitle() {
        return nativeCanChangeTitle(nativeHandle);
    }

    /**
     * Plain favorites report false here; NativeFolder overrides this to return true.
     */
    public boolean isFolder() {
        return false;
    }

    public boolean isSavedPage() {
        return false;
    }

    private static native boolean nativeIsPartnerContent(long handle);
    public final boolean isPartnerContent() {
        return nativeIsPartnerContent(nativeHandle);
    }

    private static native void nativeActivated(long handle);
    public final void activate() {
        nativeActivated(nativeHandle);
    }
}
