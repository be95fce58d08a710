/*
 * Toggles the expanded detail panel of a clicked download row, keeping at most one row expanded.
 * Header rows ignore clicks. Clicking the expanded row collapses it; clicking another row
 * collapses the old one and expands the new one, recording it as the adapter's selectedItem so
 * getView restores the expanded state when the row is rebound.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.opera.android.downloads.DownloadView;
import com.opera.android.downloads.DownloadsView;

public final class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadsView view;

    public DownloadItemClickListener(DownloadsView view) {
        this.view = view;
    }

    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        Object item = DownloadsView.getListView(this.view).getAdapter().getItem(position);
        if(item instanceof Download) {
            DownloadsAdapter adapter = DownloadsView.getAdapter(this.view);
            Download download = (Download)item;
            Download previous = adapter.selectedItem;
            // The previous row may have scrolled away; findViewFor then returns null and only the
            // selection is cleared.
            if(previous != null) {
                DownloadView previousView = adapter.findViewFor(previous);
                if(previousView != null) {
                    adapter.animateDetails(previousView, false);
                }

                adapter.selectedItem = null;
            }

            // Comparing with previous makes a second click on the same row a pure collapse.
            if(download != previous) {
                DownloadView downloadView = adapter.findViewFor(download);
                adapter.animateDetails(downloadView, true);
                adapter.selectedItem = download;
            }
        }

    }
}
