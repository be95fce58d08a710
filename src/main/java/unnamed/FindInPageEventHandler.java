/*
 * Bus subscriber for a FindInPage view that updates match counts from search results and repeats
 * the search when the active tab navigates.
 */
package unnamed;

import com.opera.android.FindInPage;

public final class FindInPageEventHandler
{

    final FindInPage findInPage;

    private FindInPageEventHandler(final FindInPage findInPage) {
        this.findInPage = findInPage;
    }

    public FindInPageEventHandler(final FindInPage findInPage, final byte b) {
        this(findInPage);
    }

    /**
     * IntSize is reused here: height carries the total match count and width carries the active
     * match.
     */
    @Subscribe
    public final void onSearchResult(final IntSize size) {
        FindInPage.setMatchCount(this.findInPage, size.height);
        FindInPage.setActiveMatch(this.findInPage, size.width);
        FindInPage.refreshMatchCount(this.findInPage);

        // The keyboard stays up for incremental searches and for searches with one match or none.
        if ((!FindInPage.isIncrementalSearch(this.findInPage)) && (FindInPage.getMatchCount(this.findInPage) > 1)) {
            FindInPage.dismissKeyboard(this.findInPage);
        }

    }

    @Subscribe
    public final void onNavigationChanged(final VisibleValueEvent event) {
        // Events for tabs that aren't active are ignored.
        if (event.tab.isActive()) {
            this.findInPage.findNext();
        }
    }
}
