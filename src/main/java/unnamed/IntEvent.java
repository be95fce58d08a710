/*
 * Tab event carrying a single int count.
 */
package unnamed;

public class IntEvent extends TabEvent {
    public final int count;

    public IntEvent(Tab tab, int count) {
        super(tab);
        this.count = count;
    }
}
