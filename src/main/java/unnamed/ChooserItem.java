/*
 * Read-only view of one entry that a chooser list can display.
 */
package unnamed;

public interface ChooserItem {
    int getId();

    String getTitle();

    String getUrl();

    String getSubtitle();

    byte[] getIcon();

    boolean isSelectable();

}
