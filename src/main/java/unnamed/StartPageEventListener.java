/*
 * Event bus subscriber for the start page. Overlay and popup show and hide events are counted: the
 * dimmer is shown on the first show and hidden when the count falls back to zero, with only the
 * first callback of a run kept for it. A change of the tabs setting adds the discovery sections
 * when they are missing. Turning the setting off removes every section after the favorites one and
 * tells each removed section.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

final class StartPageEventListener {
  final StartPageController owner;
  /**
   * Show events minus hide events seen so far.
   */
  private int count = 0;
  private Dismissible dismissible;

  //- StartPageEventListener() -------------------------------------------------------------------
  StartPageEventListener(StartPageController startPageController) {
    owner = startPageController;
  }

  private void showCallback(Dismissible callback) {
    count++;
    // Only the first show of a run reaches the dimmer: an overlay then a popup give count 2 and
    // keep the overlay's callback.
    if (count <= 1) {
      dismissible = callback;
      owner.dimmer.show(dismissible, 0, 0);
    }
  }

  private void hideCallback() {
    count--;
    // Hides with the callback kept from the first show, once each show has had its matching hide.
    if (count <= 0) {
      owner.dimmer.hide(dismissible);
      dismissible = null;
    }
  }

  @Subscribe
  public void onEvent(OverlayShownEvent ignore) {
    showCallback(new BooleanPostCallback(StartPageEventListener.this));
  }

  @Subscribe
  public void     onEvent(OverlayHiddenEvent ignore) {
    hideCallback();
  }

  @Subscribe
  public void     onEvent(PopupShownEvent ignore) {
    showCallback(new NoopCallback(StartPageEventListener.this));
  }

  @Subscribe
  public void     onEvent(PopupHiddenEvent ignore) {
    hideCallback();
  }
  // ------------------------------ Called when the "start_page_tabs" settings option changes
  @Subscribe
  public void     onEvent(Event startPageEvent) {
    Event event = startPageEvent;
    // Other setting keys are ignored.
    if ("start_page_tabs".equals(event.key)) {
      // ------------------------------------------------------------------- If the user
      // enabled tabs
      if (AppSettings.getInstance().getStartPageTabs() == TabsPref.ENABLED) {
        // -------------------------------------------------------------- And not initialized
        if (owner.sections.size() <= 1) {
          // Reached only when the size is 1 or less, meaning just the favorites section exists, so
          // the tab sections are never built twice.
          final LayoutInflater inflater = LayoutInflater.from(owner.placeholder.getContext());
          if (ActivityHelper.isStartPageFragmentEnabled()) {
            owner.sections.add(
              new SectionHolder(owner, new StartPageFragment(), inflater));
          }
          final DiscoverController discoverController = new DiscoverController();
          owner.sections.add(
            new SectionHolder(owner, new DiscoverCategoriesPage(discoverController), inflater));
          owner.sections.add(new SectionHolder(owner, discoverController, inflater));
          owner.sections.add(new SectionHolder(owner, new LoadingFooterSection(discoverController), inflater));
          // ------------------------------------ Already attached, attach the new sections too
          if (owner.pendingRefresh) {
            // Runs only after onAttached has set pendingRefresh; the new sections are then
            // attached on a later pass through SectionsLayoutRunnable.
            owner.placeholder.post(new SectionsLayoutRunnable(owner));
          }
        }
      } else {
        // Remove all the sections from the view and data
        while (owner.sections.size() > 1) {
          // Removes from the end, so index 0, the favorites section, stays.
          SectionHolder h = owner.sections.remove(owner.sections.size() - 1);
          // An unwrapped view may sit below intermediate parents, so the loop climbs to the
          // ancestor whose parent is the content layout and removes that ancestor.
          if (!h.hasContentView) {
            View c = h.contentView;
            while (c != null) {
              if (c.getParent() == h.owner.contentLayout) {
                h.owner.contentLayout.removeView(c);
                break;
              }
              c = (View) c.getParent();
            }
          } else {
            // A wrapped section has its content under the frame layout and its ContentMeasureView
            // in the content layout, so both are removed.
            h.owner.frameLayout.removeView(h.contentView);
            h.owner.contentLayout.removeView(h.wrapperView);
          }
          h.section.onRemoved();
        }
      }
    }
  }
}
