/*
 * Opens each bookmark in a given list as a new tab, using the browser mode and foreground flag
 * fixed at construction, and shows a short notice if the tabs went to the background. The fragment
 * builds it in applyOperation and either passes it to runAfterClose or posts it to a Handler.
 */
package unnamed;

import android.widget.Toast;

import java.util.Iterator;
import java.util.List;

final class ApplyOperationRunnable implements Runnable {
    final List items;
    final BrowserMode browserMode;
    final boolean foreground;
    final BookmarkSelectionFragment fragment;

    ApplyOperationRunnable(BookmarkSelectionFragment fragment, List list, BrowserMode mode, boolean foreground) {
        this.fragment = fragment;
        this.items = list;
        this.browserMode = mode;
        this.foreground = foreground;
    }

    @Override
    public final void run() {
        Iterator<BookmarkItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            BookmarkItem item = iterator.next();
            // One page request is built from each item's URL query and sent in list order, each
            // forced into a new tab.
            NavigationRequestBuilder builder = NavigationRequest.pageBuilder(item.getUrlData().query);
            builder.navMode = DisplayMode.NEW_TAB;
            builder.browserMode = this.browserMode;
            builder.foreground = this.foreground;
            builder.send();
        }
        // The notice is shown once, after all requests are sent. Duration 0 is Toast.LENGTH_SHORT.
        if (!this.foreground) {
            Toast.makeText(this.fragment.getActivity(), LayoutIds.tabs_opened_in_background, 0).show();
        }
    }
}
