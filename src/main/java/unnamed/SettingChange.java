/*
 * Event carrying a setting key, its enabled state and whether views should refresh.
 */
package unnamed;

public class SettingChange {
    public final String key;
    public final boolean enabled;
    public final boolean refresh;

    SettingChange(String key, boolean enabled, boolean refresh) {
        this.key = key;
        this.enabled = enabled;
        this.refresh = refresh;
    }
}
