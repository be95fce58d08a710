/*
 * Base for pages loaded through a PageLoader. load queues the page on its owner, and activate and
 * deactivate work with the owner's currentPage and replacing flags, so a page replaced mid-load is
 * restarted once that load finishes. Subclasses supply the title and the start, stop, activate and
 * deactivate hooks. finish refreshes the title and reports the title and URL to the listener.
 */
package unnamed;

public abstract class PageBase implements Page, PageLifecycle {
    protected NavigationListener listener;
    protected String title;
    final PageLoader owner;

    public PageBase(PageLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void activate() {
        // While another load holds currentPage, this page takes its place and replacing is set.
        // LoadCallback then restarts the page after the load instead of now.
        if (owner.currentPage != null) {
            owner.currentPage = this;
            owner.replacing = true;
            return;
        }
        stopLoading();
        startLoading();
    }

    @Override
    public void deactivate() {
        if (owner.replacing && owner.currentPage == this) {
            owner.replacing = false;
        } else {
            onDeactivate();
        }
        // A page that is still currentPage is released rather than reactivated.
        if (owner.currentPage != this) {
            onActivate();
        } else {
            owner.currentPage = null;
        }
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    public abstract String computeTitle();

    public abstract void startLoading();

    public abstract void stopLoading();

    public abstract void onActivate();

    public abstract void onDeactivate();

    @Override
    public final void finish() {
        updateTitle();
        if (this.listener != null) {
            this.listener.onUrlChanged(getUrl());
        }
    }

    final void updateTitle() {
        this.title = computeTitle();
        if (this.listener != null) {
            this.listener.onTitleChanged(this.title);
        }
    }

    @Override
    public final void onLoadProgress(int progress) {
    }

    @Override
    public final void onLoadProgressValue(int progress, float value) {
    }

    @Override
    public void load(ActionListener callback) {
        owner.enqueue(this, callback);
    }

    @Override
    public void onReset() {
    }
}
