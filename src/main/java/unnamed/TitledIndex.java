/*
 * Mutable holder that pairs an int index with a title string.
 */
package unnamed;

public class TitledIndex {
    public int index;
    public String title;

    public TitledIndex(int index, String title) {
        this.index = index;
        this.title = title;
    }
}
