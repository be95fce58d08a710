/*
 * Tab event carrying one boolean state, fixed when the event is built.
 */
package unnamed;

public class BoolEvent extends TabEvent {
    public final boolean state;

    public BoolEvent(Tab tab, boolean state) {
        super(tab);
        this.state = state;
    }
}
