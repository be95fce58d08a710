/*
 * Receives the chosen menu action number together with the menu's host.
 */
package unnamed;

public interface MenuActionListener {
    void onMenuAction(int i, MenuHost menuHost);
}
