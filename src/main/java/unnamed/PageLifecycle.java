package unnamed;

/**
 * What a page loader tells its page while the page's content loads.
 */
public interface PageLifecycle {
    void finish();

    void onLoadProgress(int progress);

    void onLoadProgressValue(int progress, float value);
}
