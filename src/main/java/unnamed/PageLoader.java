/*
 * Serialises page loads: each request becomes a PendingLoad in a FIFO queue, and only the head
 * loads. The first request into an empty queue marks an accepted active-tab page as currentPage,
 * shows the placeholder and starts its load. LoadCallback calls finishCurrent when a load ends,
 * which drops the head and starts the next one. Loads are posted to a Handler on the calling
 * thread's looper, so they run after enqueue returns.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public abstract class PageLoader implements PageProvider {
    PageBase currentPage;
    boolean replacing;
    boolean placeholderShown;
    private final List queue;
    public final View placeholder;
    protected final TabList tabContainer;

    public PageLoader(TabList tabContainer, View placeholder) {
        this.queue = new LinkedList();
        this.tabContainer = tabContainer;
        this.placeholder = placeholder;
    }

    public final PageBase openPage() {
        PageBase page = createPage();
        page.updateTitle();
        return page;
    }

    protected abstract PageBase createPage();

    public abstract View wrapView(View view);

    protected final synchronized void enqueue(PageBase page, ActionListener callback) {
        PendingLoad pendingLoad = new PendingLoad(page, callback, (byte) 0);
        this.queue.add(this.queue.size(), pendingLoad);
        // Only the request that brings the queue size to 1 starts work; later ones wait for
        // finishCurrent.
        if (this.queue.size() <= 1) {
            Page activeTabPage = tabContainer.getActiveTab().getPage();
            if (activeTabPage != null && accepts(activeTabPage)) {
                currentPage = (PageBase) activeTabPage;
                currentPage.onActivate();
            }
            // A gone placeholder is made invisible while loading so it can be laid out.
            if (placeholder.getVisibility() == 8) {
                placeholder.setVisibility(View.INVISIBLE);
                placeholderShown = true;
            }
            startLoad(pendingLoad);
        }
    }

    public abstract boolean accepts(Page page);

    final synchronized boolean finishCurrent() {
        boolean hasMoreQueued = false;
        // Precondition: the queue is not empty, because the finished head is removed without a
        // check.
        this.queue.remove(0);
        if (!this.queue.isEmpty()) {
            startLoad((PendingLoad) this.queue.get(0));
            hasMoreQueued = true;
        }
        return hasMoreQueued;
    }

    private void startLoad(PendingLoad pendingPage) {
        pendingPage.page.stopLoading();
        new Handler().post(new LoadCallback(this, pendingPage));
    }
}
