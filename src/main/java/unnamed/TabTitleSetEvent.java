/*
 * Tab event carrying two strings, first and second, set at construction.
 */
package unnamed;

public class TabTitleSetEvent extends TabEvent {
    public final String first;
    public final String second;

    public TabTitleSetEvent(Tab tab, String first, String second) {
        super(tab);
        this.first = first;
        this.second = second;
    }
}
