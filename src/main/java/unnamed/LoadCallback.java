/*
 * Runs one queued page load and moves the PageLoader queue forward when it completes. run hands
 * the page's wrapped view to TaskExecutor with this object as the listener. onAction passes the
 * result to the caller's listener and then asks the loader to start the next load.
 */
package unnamed;

import android.view.View;

final class LoadCallback implements ActionListener, Runnable {
    private final PendingLoad pending;
    final PageLoader owner;

    public LoadCallback(PageLoader owner, PendingLoad pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public final void run() {
        PageBase pageToLoad = this.pending.page;
        PageLoader pageLoader = pageToLoad.owner;
        TaskExecutor.execute(pageLoader.wrapView(pageToLoad.getView()), this);
    }

    @Override
    public final void onAction(CloseableBitmapRef bitmapRef) {
        pending.callback.onAction(bitmapRef);
        PageLoader pageLoader = owner;
        // When nothing else is queued, the loader's current page is stopped and released, and is
        // restarted first if it was replaced. A placeholder that enqueue showed is hidden again.
        if (!pageLoader.finishCurrent()) {
            if (pageLoader.currentPage != null) {
                pageLoader.currentPage.stopLoading();
                if (pageLoader.replacing) {
                    pageLoader.currentPage.startLoading();
                    pageLoader.replacing = false;
                }
                pageLoader.currentPage = null;
            }
            if (pageLoader.placeholderShown) {
                if (pageLoader.placeholder.getVisibility() == 4) {
                    pageLoader.placeholder.setVisibility(View.GONE);
                }
                pageLoader.placeholderShown = false;
            }
        }
    }
}
