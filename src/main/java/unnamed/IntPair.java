/*
 * Immutable pair of ints, fixed at construction.
 */
package unnamed;

public final class IntPair {

    public final int first;
    public final int second;

    public IntPair(int paramInt1, int paramInt2) {
        first = paramInt1;
        second = paramInt2;
    }


}
