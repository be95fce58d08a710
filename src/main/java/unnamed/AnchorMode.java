/*
 * Holds two int constants for anchor choices: START as 1, END as 2.
 */
package unnamed;

public final class AnchorMode {
    public static final int START = 1;
    public static final int END = 2;

    protected AnchorMode() {
    }
}
