package unnamed;

/**
 * A button of a page toolbar: its item, its view id and whether it can be pressed. A button that
 * has a menu overrides the menu methods.
 */
public class ToolbarButton {
    public final ToolbarItemBase item;
    public final int id;
    public boolean enabled = true;

    public ToolbarButton(ToolbarItemBase item, int id) {
        this.item = item;
        this.id = id;
    }

    /** Opens the button's menu; a button without one does nothing. */
    public void launchMenu() {
    }

    public boolean isMenuOpen() {
        return false;
    }

    /** Closes the menu if open; a button without one does nothing. */
    public void toggleMenu() {
    }
}
