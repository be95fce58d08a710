/*
 * Small array helpers: they pick array capacities that fit a rounded byte budget, compare objects
 * that may be null, and binary-search the first size entries of a sorted int or long array.
 */
package unnamed;

final class ArrayUtils {
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Always returns 13, because idealByteArraySize(40) gives 52 and 52 / 4 is 13.
     */
    public static int idealIntArraySize() {
        return idealByteArraySize(40) / 4;
    }

    /**
     * For 5 longs, 40 bytes round up to 52, and 52 / 8 gives 6.
     */
    public static int idealLongArraySize(int size) {
        return idealByteArraySize(size * 8) / 8;
    }

    /**
     * Returns the smallest (1 << i) - 12 that is at least size, trying i from 4 upward; 40 gives
     * 52 and 53 gives 116. If none of the tried values is large enough, size is returned
     * unchanged.
     */
    private static int idealByteArraySize(int size) {
        for (int i = 4; i < 32; i++) {
            if (size <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return size;
    }

    public static boolean objectsEqual(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Only indexes below size are searched, and the array must be ascending there. A miss returns
     * ~lo, the complement of the insertion point: searching [2, 5, 9] for 6 ends with lo at 2 and
     * returns -3.
     */
    static int binarySearchInts(int[] array, int size, int value) {
        int hi = size - 1;
        int lo = 0;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    static int binarySearchLongs(long[] array, int size, long value) {
        int hi = size - 1;
        int lo = 0;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }
}
