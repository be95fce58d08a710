/*
 * Notified when a page's title or URL changes.
 */
package unnamed;

public interface NavigationListener {
    void onTitleChanged(String title);

    void onUrlChanged(String url);

}
