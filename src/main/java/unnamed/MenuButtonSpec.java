package unnamed;

/**
 * One button of the overflow menu's button row: view id, icon and content description resources.
 */
public final class MenuButtonSpec {
    public final int id;
    public final int icon;
    public final int description;

    public MenuButtonSpec(int id, int icon, int description) {
        this.id = id;
        this.icon = icon;
        this.description = description;
    }
}
