package unnamed;

import com.opera.android.TabMenu;

/**
 * Takes a fresh snapshot of the active tab for the tab menu, keeps it as the tab's snapshot and
 * hands it to the waiting preview.
 */
public final class TabRefresher implements ActionListener {
    final TabMenu menu;
    public final Tab tab;
    public PreviewSource preview;
    public boolean running;
    private boolean cancelled;

    public TabRefresher(TabMenu menu, Tab tab) {
        this.menu = menu;
        this.tab = tab;
    }

    public final void start() {
        running = true;
        tab.setLoadListener(this);
    }

    public final void cancel() {
        cancelled = true;
        if (running) {
            running = false;
            tab.setLoadListener(null);
        }
        if (TabMenu.getRefresher(menu) == this) {
            TabMenu.clearRefresher(menu);
        }
    }

    @Override
    public final void onAction(CloseableBitmapRef ref) {
        running = false;
        if (cancelled) {
            return;
        }
        PooledBitmap bitmap = ref != null ? ref.getCloseableRef() : null;
        if (bitmap != null) {
            tab.setDisplayLock(bitmap, true, true);
        }
        if (TabMenu.getRefresher(menu) == this) {
            TabMenu.clearRefresher(menu);
        }
        if (preview != null) {
            preview.onPreview(bitmap);
        }
    }
}
