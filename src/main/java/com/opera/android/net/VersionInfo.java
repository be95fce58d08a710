/*
 * Gives native code the Android release string through getAndroidVersion, and gives Java the
 * product name and version string that the native side builds for the user agent.
 */
package com.opera.android.net;

import android.os.Build;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class VersionInfo {
  private static native String nativeProductNameAndVersionForUserAgent();

  @ApiMethod
  private static String getAndroidVersion()
  {
    return Build.VERSION.RELEASE;
  }

  public static String getProductNameAndVersion()
  {
    return nativeProductNameAndVersionForUserAgent();
  }
}
