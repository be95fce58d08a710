/*
 * Immutable holder for one boolean flag set at construction.
 */
package unnamed;

public class FlagHolder2 {
    public final boolean enabled;

    public FlagHolder2(boolean enabled) {
        this.enabled = enabled;
    }
}
