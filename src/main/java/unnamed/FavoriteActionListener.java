/*
 * Runs the favorite menu choice picked by its int id: open the URL in the last active browser
 * mode, post the title and URL pair on the bus, or copy the URL.
 */
package unnamed;

import android.view.View;

final class FavoriteActionListener implements IntListener {
  final String url;
  final String title;
  final View view;

  FavoriteActionListener(View view, String url, String title) {
    this.view = view;
    this.url = url;
    this.title = title;
  }

  @Override
  public final void onIntValue(int value) {
    // Ids other than the three menu items match no branch and do nothing.
    if (value == LayoutIds.menuOpenItem) {
      ActivityHelper.openUrl(view.getContext(), url, false, true, AdEventType.FAVORITES,
          BrowserMode.SAME_AS_LAST_ACTIVE);
    } else if (value == LayoutIds.menuPostItem) {
      EventBus.post(new StringPair2(title, url));
    } else if (value == LayoutIds.menuCopyItem) {
      ActivityHelper.copyUrl(url);
    }
  }
}
