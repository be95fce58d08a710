/*
 * Callbacks DiscoverSdk sends to its registered page for loads, visibility and refresh.
 */
package unnamed;

public interface TabListener {
   void onDataLoaded();

   void onLoadRequested(String category, boolean first, boolean second);

   void onPageHidden();

   void onPageShown();

   void onRefresh();
}
