package unnamed;

import com.opera.android.AddToFragment;

import java.util.Comparator;

public final class DescendingDateComparator implements Comparator {
    final AddToFragment fragment;

    public DescendingDateComparator(AddToFragment addToFragment) {
        this.fragment = addToFragment;
    }

    public final int compare(Object left, Object right) {
        TreeFolder a = (TreeFolder) left;
        TreeFolder b = (TreeFolder) right;

        long leftDate = a.getTimestamp();
        long rightDate = b.getTimestamp();

        // Sorts newest first. Explicit comparisons avoid the overflow that subtracting two longs
        // could cause.
        if(leftDate == rightDate) {
            return 0;
        } else if(leftDate > rightDate) {
            return -1;
        }

        return 1;
    }
}
