/*
 * Immutable width and height pair, stored as given with no range check.
 */
package unnamed;

public class IntSize {
    public final int width;
    public final int height;

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
