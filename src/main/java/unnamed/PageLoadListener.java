/*
 * Single-method callback that receives a BrowserTabHost through onPageLoaded.
 */
package unnamed;

public interface PageLoadListener {
    void onPageLoaded(BrowserTabHost host);
}
