/*
 * Binds a TabController to its BrowserTabView, which may not exist yet. Until attach, the render
 * mode comes from the fragment and history waits in pendingSource. attach applies that history to
 * the view, installs the controller as callbacks, refreshes the view and announces the restore.
 * postLoadListener requests a result from the view through a ResultForwarder, or reports null at
 * once when no view is attached.
 */
package unnamed;

import android.view.View;

public final class TabAttachment {
    public BrowserTabView tab;
    public final TabController host;
    int state;
    public ChooserModel pendingSource;

    TabAttachment(TabController host, int state, ChooserModel pendingSource) {
        this.host = host;
        this.state = state;
        this.pendingSource = pendingSource;
    }

    TabAttachment(TabController host, BrowserTabView tab) {
        this.host = host;
        this.attach(tab);
    }

    public final RenderMode getRenderMode() {
        return this.tab != null ? this.tab.getRenderMode() : this.host.fragment.tabGroup;
    }

    public final void attach(BrowserTabView tab) {
        this.state = tab.getViewMode();
        this.tab = tab;
        boolean hadPending = false;
        if (this.pendingSource != null) {
            hadPending = true;
            // Pending history is mapped to the view's render mode, added, merged with the view's
            // own entries, and then dropped, so it is applied only once.
            this.tab.addHistory(this.host.mapEntries(tab.getRenderMode(), this.pendingSource));
            this.host.mergeEntries(this.pendingSource, tab.getEntries());
            this.pendingSource = null;
        }
        this.tab.setCallbacks(this.host);
        this.tab.refreshContent();
        // The restore event is posted only after the callbacks are set and the content is
        // refreshed.
        if (hadPending) {
            TabController host = this.host;
            EventBus.post(new TabHistoryRestoredEvent(host));
        }
    }

    public final void postLoadListener(ActionListener listener) {
        if (this.tab != null) {
            TabController host = this.host;
            ResultForwarder forwarder = new ResultForwarder(host, listener);
            // If the controller already has a view, it loads into it; otherwise content is sized
            // to the available frame area.
            if (host.view != null) {
                host.view.load(forwarder);
            } else {
                BrowserTabView tabView = host.getController();
                int width = host.fragment.container.getWidth();
                View container = host.fragment.getView().getRootView().findViewById(ViewIds.main_frame);
                View header = container.findViewById(ViewIds.header_bar);
                View footer = container.findViewById(ViewIds.footer_bar);
                // Height is the main frame's measured height minus the header, and also minus the
                // footer unless the footer is GONE (8). A frame of 1000 with header 100 and footer
                // 80 gives 820, or 900 when the footer is gone.
                tabView.setContent(forwarder, width,
                        footer.getVisibility() == 8 ? container.getMeasuredHeight() - header.getMeasuredHeight()
                        : container.getMeasuredHeight() - header.getMeasuredHeight() - footer.getMeasuredHeight());
            }
        } else if (listener != null) {
            listener.onAction(null);
        }
    }
}
