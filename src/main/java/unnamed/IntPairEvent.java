/*
 * Tab event carrying an x and y integer pair.
 */
package unnamed;

public class IntPairEvent extends TabEvent {
    public final int x;
    public final int y;

    public IntPairEvent(Tab tab, int x, int y) {
        super(tab);
        this.x = x;
        this.y = y;
    }
}
