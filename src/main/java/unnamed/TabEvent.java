package unnamed;

/**
 * Base of the bus events that concern one tab; subscribers read the tab from it.
 */
public class TabEvent {
    public final Tab tab;

    public TabEvent(Tab tab) {
        this.tab = tab;
    }
}
