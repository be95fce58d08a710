package unnamed;

import android.view.View;

/**
 * A page drawn by the app itself (operaui: URLs such as the start page) that a tab shows in
 * place of the engine's page for one of its history entries.
 */
public interface Page {
    View getView();

    String getUrl();

    String getTitle();

    String getHint();

    void setListener(NavigationListener listener);

    /** The page becomes the tab's current entry. */
    void activate();

    /** The page stops being the tab's current entry. */
    void deactivate();

    /** The tab's activity starts. */
    void onShow();

    /** The tab is shown. */
    void onSectionsShown();

    /** The tab is hidden. */
    void onSectionsHidden();

    /** The tab's activity stops. */
    void onSectionsPaused();

    /** The tab is destroyed. */
    void onSectionsDestroyed();

    /** Reloads the page's content. */
    void onReset();

    void stopScroll();

    /** Draws the page into a bitmap for the tab switcher and hands it to the listener. */
    void load(ActionListener listener);
}
