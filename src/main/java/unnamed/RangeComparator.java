/*
 * Sorts ranges by ascending start. Subtracting is exact because text offsets are small and
 * nonnegative.
 */
package unnamed;

import java.util.Comparator;

public final class RangeComparator implements Comparator {
   public final int compare(Object first, Object second) {
      Range range = (Range)first;
      Range range2 = (Range)second;
      return range.start - range2.start;
   }
}
