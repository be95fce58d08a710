/*
 * Copies the key and value of the crash state's stored extras into CrashExtrasProvider's context
 * whenever applyCrashExtras is called.
 */
package unnamed;

import com.opera.android.crashhandler.CrashExtrasProvider;

public final class CrashExtrasHelper {
  public CrashExtrasHelper() {
  }

  public static void applyCrashExtras() {
    KeyValuePair e = ServiceLocator.getCrashState().extras;
    CrashExtrasProvider.setContext(e.key, e.value);
  }

  public CrashExtrasHelper(byte unused) {
    this();
  }
}
