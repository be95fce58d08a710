/*
 * Holds a CrashExtrasHelper and the key/value extras that CrashExtrasHelper.applyCrashExtras
 * reads.
 */
package unnamed;

public final class CrashState {
  public CrashExtrasHelper crashExtras;
  public KeyValuePair extras;
}
