/*
 * Immutable pair of flags that always starts enabled and unlocked.
 */
package unnamed;

public class ToggleFlags {
    public final boolean isEnabled;
    public final boolean isLocked;

    public ToggleFlags() {
        this.isLocked = false;
        this.isEnabled = true;
    }
}
