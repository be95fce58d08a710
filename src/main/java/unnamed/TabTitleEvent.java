package unnamed;

/**
 * Posted when a tab is added; afterTab is the tab it was inserted after, or null.
 */
public class TabTitleEvent extends TabEvent {
    public final Tab afterTab;

    public TabTitleEvent(Tab tab, Tab afterTab) {
        super(tab);
        this.afterTab = afterTab;
    }
}
