/*
 * Wraps one int value that is set at construction and never changes.
 */
package unnamed;

public class IndexHolder2 {
    public final int value;

    public IndexHolder2(int i) {
        this.value = i;
    }
}
