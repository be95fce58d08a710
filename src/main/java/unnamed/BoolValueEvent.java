/*
 * Tab event carrying a single enabled flag, fixed at construction.
 */
package unnamed;

public class BoolValueEvent extends TabEvent {
    public final boolean enabled;

    public BoolValueEvent(Tab tab, boolean enabled) {
        super(tab);
        this.enabled = enabled;
    }
}
