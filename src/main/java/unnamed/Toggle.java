/*
 * Immutable holder of one enabled flag.
 */
package unnamed;

public class Toggle {

    public final boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

}
