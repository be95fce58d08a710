/*
 * Holds one tab reference in a final field.
 */
package unnamed;

public class TabHolder {
    public final Tab tab;

    public TabHolder(Tab tab) {
        this.tab = tab;
    }
}
