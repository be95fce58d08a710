/*
 * Indexed, read-only source of chooser entries plus the selected position.
 */
package unnamed;

public interface ChooserModel {
    int getCount();

    ChooserItem getItem(int index);

    int getSelectedIndex();

}
