/*
 * Orders list items with folders first, then by title within each group using case-sensitive
 * String.compareTo; for example a folder titled "b" precedes a non-folder "a". Titles are resolved
 * with the Resources passed to create.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Comparator;

public final class ItemComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        ListItem item1 = (ListItem)o1;
        ListItem item2 = (ListItem)o2;
        String title1 = item1.getTitle(this.resources);
        String title2 = item2.getTitle(this.resources);
        boolean item1is = item1.getType() == EntryKind.FOLDER;
        boolean item2is = item2.getType() == EntryKind.FOLDER;
        return item1is != item2is ? (item1is ? -1 : 1) : title1.compareTo(title2);
    }

    private ItemComparator(Resources resources) {
        super();
        this.resources = resources;
    }

    public static ItemComparator create(Resources res) {
        return new ItemComparator(res);
    }

    private final Resources resources;
}
