/*
 * A chooser model over a list with a fixed selected index. Each element is cast to ChooserItem
 * when it is read.
 */
package unnamed;

import java.util.List;

final class EntryList implements ChooserModel {
    final BrowserViewController controller;
    final List items;
    final int selectedIndex;

    EntryList(BrowserViewController browserViewController, List list, int i) {
        this.controller = browserViewController;
        this.items = list;
        this.selectedIndex = i;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final ChooserItem getItem(int i) {
        // An element that is not a ChooserItem throws ClassCastException, and an index out of
        // range throws from List.get.
        return (ChooserItem) this.items.get(i);
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }
}
