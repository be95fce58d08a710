package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

/**
 * Redraws the synced favorites list once a row animation has ended.
 */
public final class InvalidateRunnable implements Runnable {
    private final SyncedFavoriteListView view;

    public InvalidateRunnable(SyncedFavoriteListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
