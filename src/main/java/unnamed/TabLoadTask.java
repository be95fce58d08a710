package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.opera.android.TabMenu;

import java.util.List;

/**
 * Writes the tab snapshots that changed to their "tabbitmap_" files and deletes the files of tabs
 * that are gone, off the main thread. The tabs written are then no longer dirty.
 */
public final class TabLoadTask extends AsyncTask<TabEntry[], Void, List> {
    final TabMenu menu;
    final ResourceCache cache;
    private final Activity activity;

    public TabLoadTask(TabMenu menu, ResourceCache cache) {
        this.menu = menu;
        this.cache = cache;
        this.activity = TabMenu.getTabManager(menu).getActivity();
    }

    @Override
    protected final List doInBackground(TabEntry[]... params) {
        TabEntry[] entries = params[0];
        List written = TabMenu.saveTabBitmaps(entries, cache, this, activity);
        TabMenu.cleanupTabBitmaps(entries, this, activity);
        return written;
    }

    @Override
    protected final void onPostExecute(List written) {
        TabMenu.clearPendingTabs(menu, written);
        TabMenu.clearLoadTask(menu);
    }

    @Override
    protected final void onCancelled() {
        TabMenu.clearLoadTask(menu);
    }
}
