/*
 * Immutable pair of int bounds, stored as given and never reordered.
 */
package unnamed;

public class IntRange {
    public final int start;
    public final int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
