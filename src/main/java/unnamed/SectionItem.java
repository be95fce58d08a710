/*
 * Snapshot of a list section's top, vertical translation truncated to int, and content height,
 * taken at construction; later changes to the section are not reflected.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView$HistorySection;

public final class SectionItem {
    public final HistoryAdapterView$HistorySection section;
    public final int first;
    public final int span;
    public final int size;

    public SectionItem(HistoryAdapterView$HistorySection section) {
        this.section = section;
        this.first = section.top;
        this.span = (int) ActivityHelper.getTranslationY(section);
        this.size = section.getContentHeight();
    }
}
