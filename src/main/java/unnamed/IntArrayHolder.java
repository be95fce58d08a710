/*
 * Wraps an array of indices, stored as the reference given.
 */
package unnamed;

public final class IntArrayHolder {
    public final int[] indices;

    public IntArrayHolder(int[] indices) {
        super();
        this.indices = indices;
    }
}
