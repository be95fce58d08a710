package com.opera.android.favorites;

import unnamed.ApiMethod;

/**
 * Callbacks from the native favorites store. nativeHandle is set by NativeFavorites.addObserver
 * and reset to 0 by removeObserver.
 */
public abstract class NativeFavorites$Observer {
    long nativeHandle;

    @ApiMethod
    public abstract void onLoaded();

    @ApiMethod
    public abstract void onReady();
    @ApiMethod
    public abstract void onChanged(long folder, long fav, int position);
    @ApiMethod
    public abstract void onMoved(long folder, long fav, int position, long newFolder, int newPosition);
    @ApiMethod
    public abstract void onRemoved(long folder, long fav, int position, boolean wasFolder);
    @ApiMethod
    public abstract void onAdded(long folder, long fav, int position);
}
