package unnamed;

import com.opera.android.TabMenu;

/**
 * A tab whose snapshot the tab menu keeps in a "tabbitmap_" file: the tab, its URL, the key the
 * file is named by, and whether its snapshot changed since it was last written.
 */
public final class TabEntry {
    final TabMenu menu;
    public Tab tab;
    public String url;
    public String bitmapKey;
    public boolean inPending;

    public TabEntry(TabMenu menu) {
        this.menu = menu;
    }
}
