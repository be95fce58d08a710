/*
 * Tab event carrying a single visibility flag.
 */
package unnamed;

public class VisibleValueEvent extends TabEvent {
    public final boolean visible;

    public VisibleValueEvent(Tab tab, boolean visible) {
        super(tab);
        this.visible = visible;
    }
}
