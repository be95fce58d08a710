/*
 * Immutable wrapper around one int value fixed at construction.
 */
package unnamed;

public class IntHolder {
    public final int value;

    public IntHolder(int v) {
        this.value = v;
    }
}
