package unnamed;

import java.util.Comparator;

/**
 * Orders crash key providers by getOrder, lowest first.
 */
final class ProviderPriorityComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        int x = ((CrashKeyProvider) a).getOrder();
        int y = ((CrashKeyProvider) b).getOrder();
        return x < y ? -1 : (x == y ? 0 : 1);
    }
}
