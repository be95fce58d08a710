/*
 * Adapter holder that, given a scroll callback, registers it on the container's scroll view when
 * built and unregisters it in refresh; with a null callback it does neither.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.AdapterView;

import com.opera.android.custom_views.ObservableScrollView;

final class FavoritesViewHolder extends AdapterHolder {

  private final ScrollCallback2 scrollListener;

  FavoritesViewHolder(ViewGroup container, AdapterView adapterView, ScrollCallback2 scrollListener) {
    super(container, adapterView);
    this.scrollListener = scrollListener;
    if (this.scrollListener != null) {
      getScrollView().onEnter(this.scrollListener);
    }
  }

  @Override
  public final void refresh() {
    if (scrollListener != null) {
      getScrollView().onExit(scrollListener);
    }
  }

  private ObservableScrollView getScrollView() {
    // The scroll view is found by id in the container on each call rather than cached.
    return (ObservableScrollView) container.findViewById(ViewIds.scrollView);
  }

}
