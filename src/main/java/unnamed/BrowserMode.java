/*
 * Modes a NavigationRequest resolves into a tab mode; SAME_AS_LAST_ACTIVE carries 0 and is taken
 * from a tab instead.
 */
package unnamed;

public enum BrowserMode {
    SAME_AS_LAST_ACTIVE(0),
    PRIVATE(ViewModeConstants.MODE_COMPACT),
    DEFAULT(ViewModeConstants.MODE_FULL);
    
    final int value;

    private BrowserMode(int i) {
        this.value = i;
    }
}
