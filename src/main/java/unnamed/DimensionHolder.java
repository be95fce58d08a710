/*
 * Mutable holder of three public int fields; the constructor's byte argument is ignored.
 */
package unnamed;

public final class DimensionHolder {
    public int first;
    public int second;
    public int third;

    private DimensionHolder() {
    }

    public DimensionHolder(byte marker) {
        this();
    }
}
