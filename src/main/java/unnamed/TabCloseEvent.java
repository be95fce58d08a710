/*
 * Tab event carrying a single text value.
 */
package unnamed;

public class TabCloseEvent extends TabEvent {
    public final String text;

    public TabCloseEvent(Tab tab, String text) {
        super(tab);
        this.text = text;
    }
}
