package unnamed;

/**
 * One row of the overflow menu: view id, icon and label resources.
 */
public final class MenuRowSpec {
    public final int id;
    public final int icon;
    public final int label;

    public MenuRowSpec(int id, int icon, int label) {
        this.id = id;
        this.icon = icon;
        this.label = label;
    }
}
