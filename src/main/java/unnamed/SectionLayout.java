/*
 * Describes one transition of the history list: the affected adapter position and row count,
 * whether a header is involved, and the range of first positions among the attached sections.
 * findSection locates the section that contains the transition's position.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView$HistorySection;

import java.util.Iterator;

public final class SectionLayout {
    public final SectionList section;
    public final int position;
    public final int count;
    public final boolean hasHeader;
    public final int minIndex;
    public final int maxIndex;
    public boolean collapsible;
    public boolean changed;
    public SectionList pendingSection;

    public SectionLayout(SectionList section, int position, int count, boolean hasHeader) {
        this.section = section;
        this.position = position;
        this.count = count;
        this.hasHeader = hasHeader;
        // If no section is attached, minIndex stays Integer.MAX_VALUE and maxIndex
        // Integer.MIN_VALUE.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;

        for (Iterator it = section.items.iterator(); it.hasNext(); ) {
            SectionItem item = (SectionItem) it.next();
            HistoryAdapterView$HistorySection historySection = item.section;

            if (!historySection.isDetached()) {
                min = Math.min(HistoryAdapterView$HistorySection.firstPositionOf(historySection), min);
                max = Math.max(HistoryAdapterView$HistorySection.firstPositionOf(historySection), max);
            }
        }

        this.minIndex = min;
        this.maxIndex = max;
    }

    /**
     * Returns the first section whose rows cover position, or null. Example: a section starting at
     * 10 with 5 rows covers positions 10 to 14.
     */
    public final HistoryAdapterView$HistorySection findSection(SectionList target) {
        HistoryAdapterView$HistorySection result = null;
        Iterator it = target.items.iterator();

        while (true) {
            if (!it.hasNext()) {
                break;
            }

            SectionItem item = (SectionItem) it.next();
            int itemCount = HistoryAdapterView$HistorySection.itemCountOf(item.section);
            int first = HistoryAdapterView$HistorySection.firstPositionOf(item.section);

            if (first <= this.position && this.position < itemCount + first) {
                result = item.section;
                break;
            }
        }

        return result;
    }
}
