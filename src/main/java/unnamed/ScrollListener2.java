/*
 * Callbacks for refresh state changes and attachment, implemented by StartPageController.
 */
package unnamed;

public interface ScrollListener2 {
  void setRefreshing(boolean refreshing);

  void onAttached();
}
