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
        TabEntry a = (TabEntry)(tabA);
        TabEntry b = (TabEntry)(tabB);
        // Orders by row, then by order within a row, so (0, 5) sorts before (1, 0).
        return a.row == b.row ? a.order - b.order : a.row - b.row;
    }
}
