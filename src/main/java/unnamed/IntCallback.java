/*
 * Receives one int; WaveNotifyTask calls it once per queued WaveView value.
 */
package unnamed;

public interface IntCallback {
    void onValue(int paramInt);
}
