/*
 * Chooser model backed by a package-visible item list. getItem casts each element to ChooserItem,
 * and this class never changes the selected index from its initial 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListChooserModel implements ChooserModel {
    private int selectedIndex;
    final List items;

    public ListChooserModel() {
        this.selectedIndex = 0;
        this.items = new ArrayList();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final ChooserItem getItem(int index) {
        return (ChooserItem) this.items.get(index);
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }
}
