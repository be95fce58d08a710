/*
 * Builds and runs the start page. It inflates the page layout and creates a SectionHolder for a
 * favorites folder section. When start page tabs are enabled it adds discovery sections, stacked
 * below it in one scroll view. Scroll callbacks become per-section positions by walking the
 * sections in order and subtracting the heights above each one. It creates StartPageStateHandler
 * pages, registers StartPageEventListener for overlay, popup and setting events, and drives the
 * fast scroll button from scroll position changes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.Dimmer;
import com.opera.android.browser.FastScrollButton;
import com.opera.android.startpage.StartPageContentLayout;
import com.opera.android.startpage.StartPageFrameLayout;
import com.opera.android.startpage.StartPageScrollView;

import java.util.ArrayList;
import java.util.List;

public final class StartPageController extends PageLoader
    implements ScrollCallback, ScrollCallback2, ScrollListener2 {
  /**
   * Only sections that need a wrapper have a wrapperView, so the section given must be one of
   * those; the rectangle is invalidated on the first matching holder.
   */
  public void  invalidateSection(StartPageSection section, int left, int top, int right, int bottom) {
    for (SectionHolder sectionHolder : sections) {
      if (sectionHolder.isSection(section)) {
        sectionHolder.wrapperView.invalidate(left, top, right, bottom);
        return;
      }
    }
  }
  /**
   * While a fling runs, its final Y replaces the given value, so sections see where the scroll
   * will stop rather than where it is now.
   */
  private int     getScrollTarget(int defaultValue) {
    StartPageScrollView sv = scrollView;
    if (!sv.scroller.isFinished()) {
      defaultValue = sv.scroller.getFinalY();
    }
    return defaultValue;
  }
  /**
   * Set by onAttached; tells StartPageEventListener that sections added later must be attached
   * too.
   */
  boolean pendingRefresh;
  public boolean visible;

  final TabsListener            listener;
  /**
   * List order is top-to-bottom page order; index 0 is the favorites section, added first and kept
   * on removal.
   */
  public final List<SectionHolder>    sections = new ArrayList<SectionHolder>();
  final Dimmer                  dimmer;
  final String                  title;
  final StartPageFrameLayout    frameLayout;
  final StartPageContentLayout  contentLayout;
  public final StartPageScrollView scrollView;

  //- StartPageController() --------------------------------------------------------------------
  public StartPageController(
    TabList tabList, Context context, TabsListener tabsListener) {
    super(tabList, LayoutInflater.from(context).inflate(LayoutIds.startPage, null));
    // Published before the sections are built: the start page view refreshes it as it is made.
    AppCore.shell.pager = this;
    listener = tabsListener;
    dimmer = (Dimmer) placeholder.findViewById(ViewIds.dimmer);
    scrollView = (StartPageScrollView) placeholder.findViewById(ViewIds.startPageScroll);
    title = context.getResources().getString(LayoutIds.startPageTitle);
    // Subscribe on events
    EventBus.registerOnChannel(new StartPageEventListener(StartPageController.this),
      EventChannel.Main);
    frameLayout = (StartPageFrameLayout) placeholder.findViewById(ViewIds.startPageFrame);
    contentLayout = (StartPageContentLayout) placeholder.findViewById(ViewIds.startPageContent);
    contentLayout.listener = this;
    final LayoutInflater inflater = LayoutInflater.from(context);
    // The favorites section comes first and is added whatever the tabs setting is.
    sections.add(
      new SectionHolder(StartPageController.this, new FavoriteFolderController(tabList), inflater));
    final SettingsManager settings = AppSettings.getInstance();
    // StartPageEventListener repeats these same additions when the setting is switched on later.
    if (settings.getStartPageTabs() == TabsPref.ENABLED) {
      if (ActivityHelper.isStartPageFragmentEnabled()) {
        sections.add(
          new SectionHolder(StartPageController.this, new StartPageFragment(), inflater));
      }
      // One DiscoverController is shared by the categories page, its own section and the loading
      // footer.
      final DiscoverController discoverController = new DiscoverController();
      sections.add(
        new SectionHolder(StartPageController.this, new DiscoverCategoriesPage(discoverController),
          inflater));
      sections.add(new SectionHolder(
        StartPageController.this, discoverController, inflater));
      sections.add(new SectionHolder(
        StartPageController.this, new LoadingFooterSection(discoverController), inflater));
    }
    scrollView.setScrollListener(this);
  }
  /**
   * Sum of the heights of the sections above the given one: with heights 300 and 500, the third
   * section gets 800. A section not in the list also gives 0, like the first.
   */
  public int     getSectionOffset(StartPageSection startPageSection) {
    int offset = 0;
    for (SectionHolder holder : sections) {
      if (holder.isSection(startPageSection)) {
        return offset;
      }
      offset = offset + holder.getHeight();
    }
    return 0;
  }
  @Override
  public View  wrapView(View view) {
    return view;
  }
  @Override
  public boolean   accepts(Page page) {
    return page instanceof StartPageStateHandler;
  }
  @Override
  public Page  getPage(Uri ignore) {
  return openPage();
}
  @Override
  protected PageBase  createPage() {
    return new StartPageStateHandler(StartPageController.this);
  }
  @Override
  public Page  getPage() {
    return openPage();
  }
  @Override
  public void     onScroll(int scrollDirection) {
    scrollView.scrollInDirection(
      scrollDirection == SharedListeners.UP ? View.FOCUS_UP : View.FOCUS_DOWN);
  }
  @Override
  // ----------------- Called with the new scroll position
  public void     onScrolled(int oldX, int l, int newX, int t) {
    // Each section gets the scroll position and fling target relative to its own top: with
    // sections 300 and 500 tall and a scroll of 400, the first gets 400 and the second 100.
    int tt = getScrollTarget(l);
    int offset = 0;
    // ----------------------------------------------------- Update offsets for all sections
    for (SectionHolder h : sections) {
      h.scrollSection(l - offset, tt - offset);
      offset = offset + h.getHeight();
    }
  }
  @Override
  public void     onScrollPosition(int scrollSpec) {
    final int flags     = -scrollSpec;
    final FastScrollButton btn = (FastScrollButton) frameLayout.getRootView()
                                                       .findViewById(ViewIds.fastScrollButton);
    final int          pos = scrollView.getScrollY();
    final int          vh  = scrollView.getHeight();
    // Maximum scroll is content height minus viewport height: content 2000 and view 800 give 1200.
    btn.setScrollState(
      FastScrollButton.computeScrollState(btn.scrollState,
 btn.scrollThreshold, flags, pos,
        contentLayout.getHeight() - vh, vh));
    // Any running button animation is cancelled first, so at most one runs at a time.
    if (btn.listener != null) {
      btn.listener.cancel();
      btn.listener = null;
    }
    // Click handling and the animation are set up only when the computed state is not NONE.
    if (btn.scrollState != SharedListeners.NONE) {
      btn.setOnClickListener(new ScrollButtonClickListener(btn, StartPageController.this));
      btn.listener =
        ActivityHelper.loadAnimator(
          btn.getContext(), ActivityHelper.fastScrollAnimator);
      btn.listener.setTarget(btn);
      // The previous global frame delay is handed to ScrollButtonAnimationListener before the
      // delay for every ValueAnimator in the process is set to 50 ms.
      long startTime = android.animation.ValueAnimator.getFrameDelay();
      android.animation.ValueAnimator.setFrameDelay(50L);
      btn.listener.addListener(new ScrollButtonAnimationListener(btn, startTime));
      btn.listener.start();
    }
  }
  /** Refreshes every section. */
  public void     refreshContent() {
    for (SectionHolder holder : sections) {
      refreshSection(holder.section);
    }
  }

  /** How far the page is scrolled, to be restored with the page. */
  public byte[]   saveFoldState() {
    // Scroll Y packed as four big-endian bytes: 258, for example, becomes 0, 0, 1, 2.
    return java.nio.ByteBuffer.allocate(4).putInt(scrollView.getScrollY()).array();
  }

  /**
   * Expects the saveFoldState layout; an array shorter than four bytes throws
   * BufferUnderflowException.
   */
  public void     restoreFoldState(byte[] state) {
    scrollView.scrollTo(0, java.nio.ByteBuffer.wrap(state).getInt());
  }

  /**
   * Only the first matching holder is refreshed, and a section not in the list is ignored.
   */
  public void     refreshSection(StartPageSection section) {
    for (SectionHolder holder : sections) {
      if (holder.isSection(section)) {
        holder.refresh();
        return;
      }
    }
  }
  @Override
  public void setRefreshing(boolean refreshing) {
    // Runs the same per-section scroll update as onScrolled from the current scroll position;
    // false does nothing.
    if (refreshing) {
      int l = scrollView.getScrollY();
      int tt = getScrollTarget(l);
      int offset = 0;
      // ---------------------------------------------------- Update offsets for all sections
      for (SectionHolder h : sections) {
        h.scrollSection(l - offset, tt - offset);
        offset = offset + h.getHeight();
      }
    }
  }
  @Override
  public void     onAttached() {
    // ----------------------------------------- Notify each section about its own attachement
    pendingRefresh = true;
    for (SectionHolder holder : sections) {
      holder.attach(StartPageController.this);
    }
  }
}
