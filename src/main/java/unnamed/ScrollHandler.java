/*
 * Drives an expand or collapse transition of the history list: onScroll feeds each animation
 * fraction to expanding sections, and onScrollEnd trims rows and posts PostScrollRunnable for
 * cleanup.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView;

import java.util.Iterator;

public final class ScrollHandler implements ScrollCallback3 {
    final HistoryAdapterView view;
    final Runnable refreshAction;
    public Runnable pendingAction;

    private ScrollHandler(HistoryAdapterView view) {
        this.view = view;
        this.refreshAction = new RefreshRunnable(this);
    }

    public ScrollHandler(HistoryAdapterView view, byte flag) {
        this(view);
    }

    @Override
    public final void onScroll(float fraction) {
        SectionLayout section = HistoryAdapterView.getTransition(this.view);

        for (Iterator it = section.pendingSection.items.iterator(); it.hasNext(); ) {
            SectionItem item = (SectionItem) it.next();

            if (item.section.isExpanding()) {
                item.section.setExpandFraction(fraction);
            }
        }
    }

    @Override
    public final void onScrollEnd() {
        SectionLayout section = HistoryAdapterView.getTransition(this.view);

        // For a transition without a header that is not collapsible, removes count rows right
        // after position; each removal shifts the rest down, so the same index is used. Example:
        // position 4, count 3 removes the rows first at 5, 6 and 7, without notifying the adapter.
        if (!section.hasHeader && !section.collapsible) {
            for (int i = 0; i < section.count; i++) {
                HistoryAdapter adapter = this.view.adapter;
                int index = section.position + 1;
                adapter.items.remove(index);
            }
        }

        // Posting delays cleanup and the adapter refresh until after the current callback.
        this.view.post(new PostScrollRunnable(this, section));
    }
}
