/*
 * Callbacks used while a tab's overlay controller is active; progress, title and display mode are
 * stored in fields instead of being applied. flushChanges moves the overlay into the tab's
 * context, resets the old view, and replays the stored title, progress, display mode and busy flag
 * onto the TabController before posting a state change. Leaving fullscreen while an overlay is
 * held flushes first, and so do adding records, starting downloads and every tab-opening call. The
 * remaining callbacks do nothing or return fixed values.
 */
package unnamed;

import com.opera.android.custom_views.PullSpinner;

final class TabUpdateListener implements BrowserViewCallbacks {
    boolean pending;
    final TabController tab;
    String title;
    String url;
    int mode;
    int flags;

    TabUpdateListener(TabController controller) {
        this.tab = controller;
        // Stored values start as an empty title, the controller's initial URL, LayoutMode.FIRST
        // and the default display mode.
        this.title = "";
        this.url = controller.initialUrl;
        this.mode = LayoutMode.FIRST;
        this.flags = TabDefaults.DEFAULT_DISPLAY_MODE;
    }

    private void flushChanges() {
        TabController controller = this.tab;
        BrowserTabView tabView = controller.getController();
        // The overlay is attached to the context first; clearing it afterwards makes the
        // fullscreen path, which checks for a non-null overlay, skip later flushes.
        controller.context.attach(controller.overlayController);
        controller.overlayController = null;
        // tabView was fetched before the attach. For the active tab, the busy state and pull
        // spinner are cleared on it and set on whatever getController returns now.
        if (controller.active) {
            tabView.setBusy(false);
            tabView.setSpinner((PullSpinner) null);
            controller.getController().setBusy(true);
            controller.getController().setSpinner(controller.pullSpinner);
            controller.fragment.showTabState(controller);
        }
        // The old view is hidden and reset, and the tab is removed from the fragment quietly
        // before the stored values are replayed.
        controller.onHide();
        tabView.reset();
        controller.fragment.removeTabQuietly(controller);
        // The stored title is shown with an empty second argument.
        controller.showDialog(this.title, "");
        controller.setProgress(this.mode);
        controller.displayMode = this.flags;
        controller.fragment.updateTabState(controller);
        controller.busy = this.pending;
        controller.fragment.updateTabState(controller);
        controller.postStateChanged();
    }

    @Override
    public final int getSource() {
        return 0;
    }

    @Override
    public final Tab getCurrentTab() {
        return this.tab;
    }

    @Override
    public final void setProgress(int progress) {
        // Only stored; the next flushChanges applies it.
        this.mode = progress;
    }

    @Override
    public final void showDialog(String url, String referrer) {
        // Keeps only the first argument, as the title that flushChanges shows later.
        this.title = url;
    }

    @Override
    public final void setFullscreen(boolean value) {
        // Leaving fullscreen flushes only while an overlay is still held; the foreground flag and
        // visibility post happen in every case.
        if (!value && this.tab.overlayController != null) {
            this.flushChanges();
        }
        TabController controller = this.tab;
        controller.foreground = value;
        controller.postVisibility(value);
    }

    @Override
    public final void setDisplayMode(int mode) {
        this.flags = mode;
    }

    @Override
    public final void setScrollPosition(int width, int height) {
        // Unlike the stored setters, this applies at once, and it posts a size change only when
        // width or height differs.
        if (this.tab.width != width || this.tab.height != height) {
            this.tab.width = width;
            this.tab.height = height;
            TabController tab = this.tab;
            tab.postSizeChanged(tab.width, tab.height);
        }
    }

    @Override
    public final void addTabRecord(int id, String title, String url, String extra, String type, boolean stillLoading, boolean popup) {
        // Stored state is flushed to the controller before the call is forwarded to it.
        this.flushChanges();
        this.tab.addTabRecord(id, title, url, extra, type, stillLoading, popup);
    }

    @Override
    public final void onDownloadStarted(TabLoader dialog) {
        this.flushChanges();
        this.tab.onDownloadStarted(dialog);
    }

    @Override
    public final void openTab(ActionCallback callback, boolean stillLoading, String url, String invalidated) {
        this.flushChanges();
        this.tab.openTab(callback, stillLoading, url, invalidated);
    }

    @Override
    public final void openTabWithReferrer(ActionCallback callback, boolean stillLoading, String url, String referrer, String extra) {
        this.flushChanges();
        this.tab.openTabWithReferrer(callback, stillLoading, url, referrer, extra);
    }

    @Override
    public final void openPrivateTab(ActionCallback callback, boolean stillLoading, String url, String invalidated) {
        this.flushChanges();
        this.tab.openPrivateTab(callback, stillLoading, url, invalidated);
    }

    @Override
    public final boolean handleUrl(String url, boolean overrideFailure, boolean navigateOnly) {
        // Reports every URL as unhandled.
        return false;
    }

    @Override
    public final void reload() {
    }

    @Override
    public final void requestPermissions(String[] permissions, FileChooserCallback callback) {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final boolean handleKey(KeyEventInfo event) {
        return false;
    }

    @Override
    public final void showContextMenu(ContextMenu menu) {
    }
}
