/*
 * Immutable wrapper for a single boolean fixed when created.
 */
package unnamed;

public class FlagHolderAlt {
    public final boolean active;

    public FlagHolderAlt(boolean active) {
        this.active = active;
    }
}
