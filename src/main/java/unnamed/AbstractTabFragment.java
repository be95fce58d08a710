/*
 * Base fragment that shows a list of tab items as pages of a ViewPager with a styled tab strip,
 * while subclasses supply the items, titles, dates, list adapters and loading view. If sync is not
 * ready when the view is created, it shows a titled loading view, registers a BookmarkObserver,
 * detaches itself and registers SyncEventListener on the event bus. onSyncReady later reattaches
 * it and unregisters that listener. When extensive bookmark changes end, BookmarkRefreshRunnable
 * calls showTabs if the fragment is not detached. onDestroyView clears the pager adapter and
 * releases the sync listener and the bookmark observer.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.Date;
import java.util.List;

/**
 * Base class for tabbed pager UI.
 */
public abstract class AbstractTabFragment extends BaseFragment {
  /**
   * Registered only while waiting for sync; onSyncReady unregisters it.
   */
  private final SyncEventListener syncEvents = new SyncEventListener(this);

  /**
   * True while sync was not ready; set at view creation and updated by SyncEventListener on every
   * sync state event, and onResume calls onSyncReady only when it is false.
   */
  boolean                 syncEnabled;
  protected LayoutInflater inflater;
  /**
   * Set by the BookmarkObserver constructor and cleared by its unregister, so a non-null value
   * means an observer is still registered with the bookmark model.
   */
  BookmarkObserver        bookmarkObserver;
  /**
   * Current loading view, or null after removeLoadingView; BookmarkObserver posts its refresh
   * runnable through this view.
   */
  View                    loadingView;

  //- AbstractTabFragment() --------------------------------------------------------------------
  public AbstractTabFragment(int titleId) {
    super(LayoutIds.tabFragment, titleId);
  }
  /**
   * Shows the tabs, or a loading view while waiting for sync, then
   * attaches {@link SyncEventListener}.
   */
  @Override
  public View     onCreateView(
    LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(layoutInflater, container, savedInstanceState);
    animationHelper.notifyOnEnd = true;
    inflater = LayoutInflater.from(getActivity());
    syncEnabled = !SyncController.isSyncReady();
    if (syncEnabled) {
      // Loading view with its title text set, unlike the title-less one showTabs shows for an
      // empty item list.
      showLoading(true);
      // The constructor adds itself to the bookmark model and stores itself in bookmarkObserver.
      bookmarkObserver = new BookmarkObserver(AbstractTabFragment.this);
      ActivityHelper.setFlag("synced-fragment", true);
      FragmentTransaction fragOps = getFragmentManager().beginTransaction();
      // Stays detached until sync is ready; onSyncReady attaches it again.
      fragOps.detach(AbstractTabFragment.this);
      fragOps.commit();
      // Registered once the detach is committed; SyncEventListener calls onSyncReady when sync
      // becomes ready while the fragment is added and resumed.
      EventBus.register(this.syncEvents);
    } else {
      showTabs();
    }
    return this.contentView;
  }
  /**
   * Attaching the detached fragment makes Android create its view again, so onCreateView runs once
   * more and takes the showTabs path if sync is ready by then.
   */
  void       onSyncReady() {
    FragmentTransaction fragOps = getFragmentManager().beginTransaction();
    fragOps.attach(AbstractTabFragment.this);
    fragOps.commit();
    EventBus.unregister(this.syncEvents);
  }
  /**
   * Removes the loading view and creates the tab list, or shows the
   * loading view if there are no items.
   */
  final void       showTabs() {
    final List<?> items = getTabItems();
    // An empty list shows the loading view without its title instead of an empty pager.
    if (items.isEmpty()) {
      showLoading(false);
    } else {
      // Any loading view is dropped before the pager is added to contentContainer.
      removeLoadingView();
      TabPagerAdapter adapter = createPagerAdapter(items);
      View            base = inflater.inflate(ActivityHelper.resolveResourceId(LayoutIds.tabPager),
                                 contentContainer, false);
      ViewPager       pager = (ViewPager) base.findViewById(ViewIds.pager);
      pager.setAdapter(adapter);
      contentContainer.addView(base);
      // On each page selection the listener calls isLocked while the fragment is not detached.
      pager.addOnPageChangeListener(new PageChangeListener(AbstractTabFragment.this));
      PagerTabStrip tabs = (PagerTabStrip) pager.findViewById(ViewIds.pagerTabStrip);
      // The tab strip is optional in the pager layout; styling is skipped when it is absent.
      if (tabs != null) {
        tabs.setTabIndicatorColorResource(ActivityHelper.tabIndicatorColor);
        // The integer resource is a percentage: 60, for example, becomes alpha 0.6 for the tabs
        // other than the current one.
        tabs.setNonPrimaryAlpha(getResources().getInteger(ActivityHelper.tabTextAlpha) / 100.0F);
        tabs.setTextColor(getResources().getColor(ActivityHelper.tabTextColor));
        tabs.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(Dimens.tabTextSize));
        tabs.setTextSpacing(getResources().getDimensionPixelSize(Dimens.tabTextSpacing));
      }
    }
  }
  private void       showLoading(boolean showTitle) {
    // Any previous loading view is removed first, so at most one is held at a time.
    removeLoadingView();
    loadingView = createLoadingView();
    if (showTitle) {
      TextItemBinder.findTitle(loadingView).setText(LayoutIds.loadingText);
    }
    loadingView.setVisibility(View.VISIBLE);
  }
  private void       removeLoadingView() {
    if (this.loadingView != null) {
      this.contentContainer.removeView(this.loadingView);
      this.loadingView = null;
    }
  }
  @Override
  public final void     onDestroyView() {
    // Clearing the adapter before super.onDestroyView makes the pager destroy its pages through
    // TabPagerAdapter.destroyItem.
    ViewPager pager = (ViewPager) getView().findViewById(ViewIds.pager);
    if (pager != null) {
      pager.setAdapter(null);
    }
    super.onDestroyView();
    if (isResumed()) {
      EventBus.unregister(this.syncEvents);
    }
    // Null once the observer has already unregistered itself after bookmark changes ended.
    if (bookmarkObserver != null) {
      bookmarkObserver.unregister();
    }
  }
  @Override
  public final void     onResume() {
    super.onResume();
    // After super.onResume the fragment counts as resumed, so once sync is known to be ready every
    // resume goes through onSyncReady.
    if (!this.syncEnabled && isResumed()) {
      onSyncReady();
    }
  }
  @Override
  public final void     requestVisibility(boolean visible) {
    // A request to become visible is dropped while isLocked returns true; a request to hide always
    // goes through.
    if (visible && isLocked()) {
      return;
    }
    super.requestVisibility(visible);
  }
  /**
   * The result comes from the activity's dismissOverlay, so each call also has that method's
   * effect; the host activity must be a BrowserActivity or the cast throws ClassCastException.
   */
  final boolean   isLocked() {
    return ((BrowserActivity) getActivity()).dismissOverlay();
  }
  protected abstract AdapterHolder createAdapterHolder(ViewGroup parent);
  protected abstract ListAdapter createListAdapter(Object tabItem);
  protected abstract View         createLoadingView();
  /**
   * Subclasses may return another adapter; the default one binds items through this fragment's
   * abstract hooks.
   */
  protected TabPagerAdapter      createPagerAdapter(List<?> tabItems) {
    return new TabPagerAdapter(AbstractTabFragment.this, tabItems);
  }
  protected abstract String       getTabTitle(Object tabItem);
  protected abstract Date         getTabDate(Object tabItem);
  protected abstract List<?>      getTabItems();
  /**
   * Opens the url in a new tab with the given page mode by sending a navigation request.
   */
  static void           showMessage(String url, int pageMode) {
    NavigationRequestBuilder requestBuilder = NavigationRequest.builder(url);
    requestBuilder.navMode = DisplayMode.NEW_TAB;
    requestBuilder.pageMode = pageMode;
    requestBuilder.send();
  }
}
