/*
 * Tab event with no payload beyond the tab.
 */
package unnamed;

public class TabIconEvent extends TabEvent {
    public TabIconEvent(Tab tab) {
        super(tab);
    }
}
