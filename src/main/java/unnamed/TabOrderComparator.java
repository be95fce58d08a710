package unnamed;

import com.opera.android.TabContainer;

import java.util.Comparator;

public final class TabOrderComparator implements Comparator {
    final TabContainer container;

    public TabOrderComparator(TabContainer container) {
        this.container = container;
    }

    @Override
    public final int compare(Object tabA, Object tabB) {
        TabSlot a = (TabSlot)(tabA);
        TabSlot b = (TabSlot)(tabB);
        // Orders by scaled width, then by slot number, so (width 0, slot 5) sorts before
        // (width 1, slot 0).
        return a.distance == b.distance ? a.slot - b.slot : a.distance - b.distance;
    }
}
