/*
 * Base for a native crash reporter. The constructor creates a native object and keeps its handle,
 * which finalize releases. Subclasses supply the dump directory and the upload, and the static
 * methods forward to native setup, stored-exception and dump calls.
 */
package com.opera.android.crashhandler;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public abstract class NativeBreakpadReporter {
  private final long nativeHandle;

  public NativeBreakpadReporter(boolean x) {
    nativeHandle = nativeInit(x);
  }

  @ApiMethod
  public abstract String getCrashDumpsDirectory();

  @ApiMethod
  public abstract void uploadDumps();

  @Override
  protected void finalize() {
    nativeDestroy(nativeHandle);
  }

  public static native boolean nativeHasStoredException();

  public static void dumpWithoutCrashing() {
    nativeDumpWithoutCrashing();
  }

  public static void initialize(String dirPath) {
    nativeInitBreakpad(dirPath);
  }

  private static native void nativeDestroy(long x);
  private native long nativeInit(boolean x);
  private static native void nativeInitBreakpad(String dirPath);
  private static native void nativeDumpWithoutCrashing();
}
