/*
 * Orders bookmark folders by modification date, newest first.
 */
package unnamed;

import com.opera.android.AddToFragment;

import java.util.Comparator;

public final class DescendingDateComparator implements Comparator {
    final AddToFragment fragment;

    public DescendingDateComparator(AddToFragment addToFragment) {
        this.fragment = addToFragment;
    }

    public final int compare(Object left, Object right) {
        BookmarkFolder a = (BookmarkFolder) left;
        BookmarkFolder b = (BookmarkFolder) right;

        long leftDate = a.getDateModified();
        long rightDate = b.getDateModified();

        // Explicit comparison avoids casting a long difference to int. For example, dates 200 and
        // 100 give -1, so 200 sorts first, and equal dates give 0.
        if(leftDate == rightDate) {
            return 0;
        } else if(leftDate > rightDate) {
            return -1;
        }

        return 1;
    }
}
