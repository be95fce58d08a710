/*
 * Passes network connectivity events from Java to native code. The three static signal methods
 * forward their arguments unchanged to the native counterparts. create runs once in effect: the
 * first call builds the NetworkChangeSubscriber and posts a NetworkChangeRunnable to the main
 * looper, and later calls return at once. getInstance returns null until create has run.
 */
package com.opera.android.net;

import android.os.Handler;
import android.os.Looper;

import unnamed.ApiClass;
import unnamed.ApiMethod;
import unnamed.NetworkChangeRunnable;
import unnamed.NetworkChangeSubscriber;

@ApiClass
public class NetworkChangeNotifier {
  NetworkChangeNotifier() {
  }

  private static native void nativeSignalConnectionTypeChange(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3);

  private static native void nativeSignalIPAddressChange();

  private static native void nativeSignalNetworkChange(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3);

  public static void signalConnectionTypeChange(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    nativeSignalConnectionTypeChange(paramBoolean1, paramBoolean2, paramBoolean3);
  }

  public static void signalIpAddressChange()
  {
    nativeSignalIPAddressChange();
  }

  public static void signalNetworkChange(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    nativeSignalNetworkChange(paramBoolean1, paramBoolean2, paramBoolean3);
  }

  private static NetworkChangeSubscriber notifier;

  @ApiMethod
  public static void create() {
    // A second create neither replaces the subscriber nor posts another runnable.
    if (notifier != null) {
      return;
    }
    notifier = new NetworkChangeSubscriber((byte) 0);
    // Posted instead of run directly, so the runnable executes on the main thread even when create
    // is called from another thread.
    new Handler(Looper.getMainLooper()).post(new NetworkChangeRunnable());
  }

  public static NetworkChangeSubscriber getInstance() {
    return notifier;
  }
}
