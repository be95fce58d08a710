package com.opera.android.sync;

import unnamed.ApiMethod;

public abstract class NativeSyncManager$ReadyObserver {
    @ApiMethod
    public abstract void syncIsReady();

    /**
     * Native registration handle, zero while the observer is not registered.
     */
    long nativeHandle;
}
