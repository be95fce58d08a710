/*
 * Shows browsing history as a vertically scrolling AdapterView whose children are
 * HistoryAdapterView$HistorySection groups, one per run of adapter items that begins at a header
 * row. rebuildSections splits the adapter into sections, measureSectionOffsets stacks them, in two
 * staggered columns when sideBySide, and layoutSections attaches only the sections inside the
 * scrolled window and lets each lay out its visible rows. Row views are shared across sections
 * through two static scrap lists. A Scroller set from outside is stepped by run, and a
 * SectionLayout transition compares section snapshots before and after a change so
 * animateTransition can animate sections into place, handing completion to animationEnd.
 */
package com.opera.android.history;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.ActivityHelper;
import unnamed.EdgeFader;
import unnamed.HistoryAdapter;
import unnamed.HistoryDataObserver;
import unnamed.HistoryEntry2;
import unnamed.HistoryGestureListener;
import unnamed.HistoryHeader;
import unnamed.HistoryItem2;
import unnamed.HistoryRowType;
import unnamed.PropertyAnimator;
import unnamed.Interpolators;
import unnamed.ResourceIds;
import unnamed.ScrollAnimationListener;
import unnamed.ScrollBarsRefresher;
import unnamed.ScrollHandler;
import unnamed.SectionItem;
import unnamed.SectionLayout;
import unnamed.SectionList;
import unnamed.ValueAnimator;
import unnamed.ViewPropertyAnimator;
import unnamed.ViewIds;
import unnamed.ViewUtils;

public class HistoryAdapterView extends AdapterView
    implements View.OnClickListener, View.OnLongClickListener, Runnable {

  /**
   * Static scrap lists shared by every instance: obtain methods take from the head and recycling
   * appends.
   */
  static final List<View> headerScrap = new LinkedList<>();

  static final List<View> itemScrap = new LinkedList<>();
  ScrollBarsRefresher scrollListener;
  /**
   * Non-null while a section change is being animated; refreshLayout defers rebuilding while it is
   * set.
   */
  public SectionLayout transition;
  public HistoryAdapter adapter;
  public boolean sideBySide;
  /**
   * Set by measureSectionHeights; every header and every row is assumed to have these heights, and
   * both are 0 without an adapter.
   */
  int headerHeight;
  int rowHeight;
  Bitmap shadowBitmap;
  /**
   * Height of the visible window from the last measure spec; the measured height can be larger,
   * holding all content.
   */
  int viewHeight;
  private GestureDetector gestureDetector;
  private Scroller scroller;
  private final ScrollHandler animationEnd = new ScrollHandler(this, (byte) 0);
  private final ScrollAnimationListener animatorListener =
      new ScrollAnimationListener(animationEnd);
  private final Paint paint = new Paint();
  private final HistoryDataObserver dataObserver = new HistoryDataObserver(this, (byte) 0);
  /**
   * Set to 2 or 1 by updateDividerSize, matching the parity of the shadow bitmap's width.
   */
  int dividerWidth = 2;
  int dividerMargin = dividerWidth;
  final Paint dividerPaint = new Paint();
  private final Rect dividerRect = new Rect();
  private boolean suppressClicks;
  private EdgeFader fadingEdge;
  /**
   * Bottom of the taller column as computed by measureSectionOffsets, padding excluded.
   */
  private int contentHeight;
  private final List<HistoryAdapterView$HistorySection> sections = new LinkedList<>();
  /**
   * Adapter positions of section headers; drawChild checks it to leave out dividers before a new
   * section.
   */
  final Set<Integer> sectionStarts = new HashSet<>();
  /**
   * Sections kept between rebuilds so rebuildSections can reuse them in order.
   */
  private final List<HistoryAdapterView$HistorySection> sectionPool = new LinkedList<>();

  public HistoryAdapterView(final Context context) {
    super(context);
  }

  public HistoryAdapterView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public HistoryAdapterView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(final Context context, final AttributeSet attrs) {
    fadingEdge = EdgeFader.fromAttributes(this, context, attrs);
    sideBySide = context.getResources().getBoolean(ActivityHelper.SIDE_BY_SIDE);
  }

  @Override
  public void onFinishInflate() {
    final Resources res = getResources();
    gestureDetector =
        new GestureDetector(
            getContext(),
            new HistoryGestureListener(this, (byte) 0));
    gestureDetector.setOnDoubleTapListener(null);

    // Loaded before updateDividerSize, which reads the bitmap's width; layout and drawing also
    // assume it is present.
    shadowBitmap =
        ((BitmapDrawable) res.getDrawable(ResourceIds.SHADOW_DRAWABLE)).getBitmap();
    updateDividerSize();
    dividerPaint.setColor(res.getColor(ActivityHelper.DIVIDER_COLOR));
    setWillNotDraw(false);
  }

  public final void updateDividerSize() {
    final Resources res = getResources();
    // Example: a shadow 9 pixels wide gives 1, one 10 pixels wide gives 2.
    dividerWidth = shadowBitmap.getWidth() % 2 == 0 ? 2 : 1;
    if (!sideBySide) {
      dividerMargin = res.getDimensionPixelSize(ResourceIds.DIVIDER_MARGIN);
    } else {
      dividerMargin = dividerWidth;
    }
  }

  @Override
  public void setSelection(final int position) {
    // Intentional no-op
  }

  @Override
  public View getSelectedView() {
    return null;
  }

  @Override
  public Adapter getAdapter() {
    return adapter;
  }

  @Override
  public void setAdapter(final Adapter adapter) {
    setDataAdapter((HistoryAdapter) adapter);
  }

  /**
   * measureSectionHeights calls into the new adapter and, side by side, reads shadowBitmap, so it
   * must run after onFinishInflate.
   */
  public final void setDataAdapter(final HistoryAdapter adapter) {
    if (this.adapter != adapter) {
      if (this.adapter != null) {
        this.adapter.unregisterDataSetObserver(dataObserver);
      }
      this.adapter = adapter;
      if (this.adapter != null) {
        this.adapter.registerDataSetObserver(dataObserver);
        measureSectionHeights();
      } else {
        rowHeight = headerHeight = 0;
      }
      refreshLayout();
    }
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    // Every touch on the list goes to the gesture detector and is reported as consumed.
    return true;
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent event) {
    // Takes events from row children only when the gesture detector reports them handled.
    return gestureDetector.onTouchEvent(event);
  }

  // OnClickListener & OnLongClickListener for individual rows
  @Override
  public void onClick(final View view) {
    // Clicks and long clicks are ignored while suppressClicks is set; the reported id is always 0.
    if (!suppressClicks) {
      final int position = getRowPosition(view);
      final OnItemClickListener listener = getOnItemClickListener();
      if (listener != null) {
        listener.onItemClick(this, view, position, 0L);
      }
    }
  }

  @Override
  public boolean onLongClick(final View view) {
    if (suppressClicks) {
      return false;
    }
    final int position = getRowPosition(view);
    final OnItemLongClickListener listener = getOnItemLongClickListener();
    return listener != null && listener.onItemLongClick(this, view, position, 0L);
  }

  @Override
  public void run() {
    // During a transition any scroll is stopped at once. Otherwise it steps the Scroller every 16
    // ms until it finishes or leaves the range, then clamps; with maxScroll 1000 and y 1030, the
    // list stops at 1000.
    if (hasTransition()) {
      scroller.abortAnimation();
      scroller = null;
    } else {
      scroller.computeScrollOffset();
      int y = scroller.getCurrY();
      final int maxScroll = getMaxScrollY();
      if (!scroller.isFinished() && y > 0 && y < maxScroll) {
        postDelayed(this, 16L);
      } else {
        y = Math.min(maxScroll, Math.max(0, y));
        scroller.abortAnimation();
        scroller = null;
      }
      scrollToY(y);
    }
  }

  private int getMaxScrollY() {
    // Measured height is at least viewHeight, so this is never negative.
    return Math.max(0, getMeasuredHeight() - viewHeight);
  }

  private void scrollToY(final int y) {
    if (y != getScrollY()) {
      scrollTo(getScrollX(), y);
    }
  }

  @Override
  public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
    // Rechecks which sections overlap the new window without forcing reused rows to relayout.
    layoutSections(getMeasuredWidth(), false, true);
    if (scrollListener != null) {
      scrollListener.wakeScrollBars();
    }
  }

  @Override
  protected void dispatchDraw(final Canvas canvas) {
    final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    if (sideBySide) {
      // Side by side, a full-height line between the two columns, drawn before the children so
      // they cover it.
      final int x = getPaddingLeft() + (width - dividerWidth) / 2;
      dividerRect.set(x, 0, x + dividerWidth, getMeasuredHeight());
      canvas.drawRect(dividerRect, dividerPaint);
    }
    super.dispatchDraw(canvas);
    fadingEdge.draw(canvas, this, getTopFadingEdgeStrength(), getBottomFadingEdgeStrength());
    canvas.restore();
  }

  @Override
  public int getVerticalFadingEdgeLength() {
    return fadingEdge.fadeLength;
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final int w = View.MeasureSpec.getSize(widthMeasureSpec);
    final int h = View.MeasureSpec.getSize(heightMeasureSpec);

    final int padding = getPaddingTop() + getPaddingBottom();

    viewHeight = h;

    if (w != getMeasuredWidth()) {
      for (final HistoryAdapterView$HistorySection section : sections) {
        section.invalidateLayout();
      }
    }

    // The view is as tall as its content and scrolls its own scrollY, so the measured height holds
    // all sections; a width change marks each section for a full layout, and the scroll is clamped
    // to the new range.
    setMeasuredDimension(w, Math.max(h, contentHeight + padding));

    scrollToY(Math.max(0, Math.min(getScrollY(), getMaxScrollY())));
  }

  @Override
  protected void onLayout(
      final boolean changed,
      final int left,
      final int top,
      final int right,
      final int bottom) {
    final int w = right - left;
    if (transition == null) {
      layoutSections(w, false, true);
    } else {
      animateTransition(w);
    }
  }

  public final void animateTransition(final int w) {
    // Works only once per transition: changed flips to true once animations start, and later
    // layouts skip it.
    if (!transition.changed) {
      if (transition.hasHeader) {
        layoutSections(w, false, false);
      } else {
        // lay out with the section shrunk by the transition amount, so the
        // snapshot below holds the target positions
        final HistoryAdapterView$HistorySection section = transition.findSection(transition.section);
        final int count = transition.count;
        section.itemCount -= count;
        measureSectionOffsets();
        for (final HistoryAdapterView$HistorySection s1 : sections) {
          s1.resetChildren();
        }
        section.itemCount += count;
        layoutSections(w, true, false);
        section.itemCount -= count;
      }
      // pending section snapshot for animation
      final SectionList pending = snapshotSections();
      transition.pendingSection = pending;
      final boolean anyAnimated;
      final ScrollAnimationListener listener = animatorListener;
      final SectionList from = transition.section;
      final SectionList to = transition.pendingSection;
      final int shadowWidth = shadowBitmap.getWidth();
      // Snapshots are paired by index, so animation happens only when the section counts match;
      // otherwise the transition ends at once.
      if (from.items.size() == to.items.size()) {
        for (int i = 0; i < from.items.size(); i++) {
          final SectionItem f = (SectionItem) from.items.get(i);
          final SectionItem t = (SectionItem) to.items.get(i);
          final HistoryAdapterView$HistorySection s = t.section;
          if (!s.isDetached()) {
            // Sections start at their old spot and animate to zero translation; a horizontal move
            // is widened by the shadow width in its direction, and each animation started adds one
            // to the shared listener's pendingCount.
            int transX = f.span - t.span;
            final int transY = f.first - t.first;
            if (transX != 0 || transY != 0) {
              if (transX != 0) {
                if (transX > 0) {
                  transX += shadowWidth;
                } else {
                  transX -= shadowWidth;
                }
                listener.pendingCount++;
                final ValueAnimator a =
                    ValueAnimator.ofFloat(new float[] {0f, 1f}).setDuration(400L);
                a.setInterpolator(Interpolators.ACCELERATE_DECELERATE);
                a.addListener(listener);
                a.addUpdateListener(listener);
                a.start();
              }
              listener.pendingCount++;
              ActivityHelper.setTranslationX(s, transX);
              ActivityHelper.setTranslationY(s, transY);
              ViewPropertyAnimator.animate(s)
                  .setInterpolator(Interpolators.ACCELERATE_DECELERATE)
                  .translationX(0.0F)
                  .translationY(0.0F)
                  .setDuration(400L)
                  .setListener(listener);
            }
            if (f.size != t.size) {
              listener.pendingCount++;
              // Animates expandRemaining from diff to 0 when the section grows, or from 1 to -diff
              // when it shrinks; for example diff 3 runs 3 to 0 and diff -3 runs 1 to 3.
              final int diff = t.size - f.size;
              final PropertyAnimator a =
                  PropertyAnimator.ofInt(

                      s,
                      "expandRemaining",
                      new int[] {diff > 0 ? diff : 1, diff > 0 ? 0 : -diff}).setDuration(400L);
              a.setInterpolator(Interpolators.ACCELERATE_DECELERATE);
              a.addListener(listener);
              a.start();
            }
          }
        }
        anyAnimated = listener.pendingCount != 0;
      } else {
        anyAnimated = false;
      }
      if (!anyAnimated) {
        // nothing to animate, finish right away
        animationEnd.onScrollEnd();
      } else {
        transition.changed = true;
      }
    }
  }

  /**
   * Width is split into two columns side by side, each section getting its column plus the shadow
   * width. Example: 1000 pixels of width and a 20-pixel shadow give columns of 490, sections 510
   * wide, and indented sections at left + 490.
   */
  private void layoutSections(final int w, final boolean forceOffsets, final boolean fromLayout) {
    final int left = getPaddingLeft();
    int width = w - getPaddingRight() - left;
    final int shadowWidth = shadowBitmap.getWidth();

    final int pW;
    if (sideBySide) {
      width = (width - shadowWidth) / 2;
      pW = width + shadowWidth;
    } else {
      pW = width;
    }

    final int widthSpec = MeasureSpec.makeMeasureSpec(pW, MeasureSpec.EXACTLY);
    final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    int position = 0;

    for (final HistoryAdapterView$HistorySection section : sections) {
      final boolean attached = section.getParent() != null;

      final boolean vis;
      if (transition != null && transition.hasHeader) {
        final SectionLayout l = transition;
        final int firstPosition = HistoryAdapterView$HistorySection.firstPositionOf(section);
        // While a header transition runs, visibility follows the transition's index range, with
        // positions past it moved back by the transition's count.
        final int pos = firstPosition > l.position ? firstPosition - l.count : firstPosition;
        vis = l.minIndex <= pos && pos <= l.maxIndex;
      } else {
        // only include sections in the currently visible range
        final int top = section.top;
        final int bottom = top + section.getContentHeight();
        final int vTop = getScrollY();
        final int vBottom = vTop + viewHeight;
        vis = !(bottom <= vTop || top >= vBottom);
      }

      if (!vis) {
        if (attached) {
          removeViewInLayout(section);
        }
        section.resetChildren();
      } else {
        if (!attached) {
          LayoutParams p = section.getLayoutParams();
          if (p == null) {
            p = generateDefaultLayoutParams();
          }
          // position counts attached sections, so each is inserted at its index among the children
          // and keeps section order.
          addViewInLayout(section, position, p, true);
        }
        final int x = left + (section.indented ? width : 0);
        final int y = section.top;
        if (!section.laidOut) {
          section.measure(widthSpec, heightSpec);
          section.layout(x, y, x + pW, y + section.getContentHeight());
        } else {
          section.offsetLeftAndRight(x - section.getLeft());
          section.offsetTopAndBottom(y - section.getTop());
          section.layoutChildren(forceOffsets, fromLayout);
        }
        position++;
      }
    }
    invalidate();
  }

  /**
   * Every section returns to the pool and is reset before the rebuild. Each loop step expects a
   * header at position: with items H, E, E, H, E, the first section starts at 0 with 3 items, the
   * next at 3 with 2, and the loop ends at 5. Pool sections are reused in order and reset only
   * when their position or count changed; unused ones are dropped at the end.
   */
  public final void rebuildSections() {
    if (!sections.isEmpty()) {
      sectionPool.addAll(sections);
      sections.clear();
    }
    sectionStarts.clear();
    for (final HistoryAdapterView$HistorySection s : sectionPool) {
      s.resetChildren();
    }
    final List<HistoryAdapterView$HistorySection> sections = this.sections;
    final List<HistoryAdapterView$HistorySection> secs = new ArrayList<>();
    final int count = adapter.getCount();
    int rows;
    for (int position = 0; position < count; position += 1 + rows) {
      adapter.getItemAt(position);
      rows = countItemsInSection(position + 1);
      final HistoryAdapterView$HistorySection section;
      if (sectionPool.isEmpty()) {
        section = new HistoryAdapterView$HistorySection(this, getContext());
      } else {
        section = sectionPool.remove(0);
      }
      int items = rows + 1; // 1 for the header
      if (section.firstPosition != position || section.itemCount != items) {
        section.firstPosition = position;
        section.itemCount = items;
        section.resetChildren();
      }
      secs.add(section);
      sectionStarts.add(position);
    }
    sections.addAll(secs);
    measureSectionOffsets();
    sectionPool.clear();
  }

  /**
   * Counts consecutive non-header rows from position, returning 0 at a header or at the end.
   */
  private int countItemsInSection(final int position) {
    int position1;
    final int count = adapter.getCount();
    for (position1 = position; position1 < count; position1++) {
      final HistoryItem2 r = adapter.getItemAt(position1);
      if (r.getType() == HistoryRowType.HEADER) {
        break;
      }
    }
    return position1 - position;
  }

  /**
   * flow is the bottom of the left column and sticky the bottom of the right, which starts one
   * header lower; a tie pushes the right column down a row. Side by side, a section goes left when
   * the left bottom is not lower. Example with headerHeight 60 and heights 140, 100, 100: tops are
   * 0 left, 60 right, 140 left, and contentHeight is 240.
   */
  private void measureSectionOffsets() {
    int flow = 0;
    int sticky = flow + headerHeight;
    for (final HistoryAdapterView$HistorySection section : sections) {
      if (flow == sticky) {
        sticky += rowHeight;
      }
      final int h = section.getContentHeight();
      final boolean flowed = !sideBySide || flow <= sticky;
      if (flowed) {
        section.top = flow;
        flow += h;
        section.indented = false;
      } else {
        section.top = sticky;
        sticky += h;
        section.indented = true;
      }
    }
    contentHeight = Math.max(flow, sticky);
  }

  public final void measureSectionHeights() {
    // Measures a sample header and entry at a fixed 450-pixel width; side by side the header
    // height gains the shadow height and is rounded up to whole rows, so 50 plus 10 with rowHeight
    // 40 becomes 80.
    final int w = View.MeasureSpec.makeMeasureSpec(450, MeasureSpec.EXACTLY);
    final int h = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    View v = adapter.getItemView(new HistoryHeader("Today"), null, this);
    v.measure(w, h);
    int headerHeight = v.getMeasuredHeight();
    v =
        adapter.getItemView(
            new HistoryEntry2(
                System.currentTimeMillis(),
                "dummy",
                "http://www.example.org/",
                "http://www.example.org/"),
            null,
            this);
    v.measure(w, h);
    rowHeight = v.getMeasuredHeight();
    if (sideBySide) {
      headerHeight += shadowBitmap.getHeight();
      headerHeight = (headerHeight + rowHeight - 1) / rowHeight * rowHeight;
    }
    this.headerHeight = headerHeight;
  }

  private void refreshLayout() {
    // AdapterView updates the empty view only from its own observers, so it is updated here.
    setEmptyView(getEmptyView());
    // During a transition the rebuild is not run; only collapsible is set on the transition.
    if (hasTransition()) {
      transition.collapsible = true;
    } else {
      ViewUtils.hideKeyboard(this);
      rebuildSections();
      requestLayout();
    }
  }

  private static final String EX_INST_STATE = "instanceState";

  private static final String EX_SCROLL = "scrollY";

  static View obtainHeaderView(final HistoryAdapterView view, final int position) {
    return view.obtainView(headerScrap.isEmpty() ? null : headerScrap.remove(0), position);
  }

  static View obtainItemView(final HistoryAdapterView view, final int position) {
    final View child = view.obtainView(itemScrap.isEmpty() ? null : itemScrap.remove(0), position);
    // request measure
    child.setTag(ViewIds.TAG_REMEASURE, Boolean.TRUE);
    child.requestLayout();
    return child;
  }

  static void recycleRow(final View view) {
    recycleView(view);
  }

  // the first view of a section's list is its header, the rest are rows
  static void recycleViews(final List<View> list) {
    if (!list.isEmpty()) {
      recycleView(list.remove(0));
      itemScrap.addAll(list);
      list.clear();
    }
  }

  /**
   * Static accessors through which helper classes read and change this view's state.
   */
  public static Scroller setScroller(final HistoryAdapterView view, final Scroller scroller) {
    view.scroller = scroller;
    return scroller;
  }

  public static HistoryAdapter adapterOf(final HistoryAdapterView view) {
    return view.adapter;
  }

  public static boolean setSuppressClicks(final HistoryAdapterView view, final boolean suppressClicks) {
    view.suppressClicks = suppressClicks;
    return suppressClicks;
  }

  public static SectionLayout getTransition(final HistoryAdapterView view) {
    return view.transition;
  }

  public static SectionLayout clearTransition(final HistoryAdapterView view) {
    view.transition = null;
    return null;
  }

  public static void scrollTo2(final HistoryAdapterView view, final int y) {
    view.scrollToY(y);
  }

  public static void refreshOf(final HistoryAdapterView view) {
    view.refreshLayout();
  }

  public static Scroller getScroller(final HistoryAdapterView view) {
    return view.scroller;
  }

  public static int getMaxScrollOf(final HistoryAdapterView view) {
    return view.getMaxScrollY();
  }

  private View obtainView(final View reuse, final int position) {
    // Tags each view with its adapter position, which getRowPosition, clicks and transition checks
    // read back.
    final View view = adapter.getView(position, reuse, this);
    view.setTag(ViewIds.TAG_POSITION, Integer.valueOf(position));
    return view;
  }

  static HistoryItem2 getRowTag(final View v) {
    return (HistoryItem2) v.getTag(ViewIds.ITEM_TAG);
  }

  /**
   * Every recycled view must carry a HistoryItem2 under ITEM_TAG.
   */
  private static void recycleView(final View view) {
    final boolean header = getRowTag(view).getType() == HistoryRowType.HEADER;
    if (header) {
      headerScrap.add(view);
    } else {
      itemScrap.add(view);
    }
  }

  static int getRowPosition(final View v) {
    // Unboxing throws if the view was not tagged by obtainView.
    return (Integer) v.getTag(ViewIds.TAG_POSITION);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    final Bundle b = new Bundle();
    // Wraps the superclass state in a Bundle together with the scroll offset.
    b.putParcelable(EX_INST_STATE, super.onSaveInstanceState());
    b.putInt(EX_SCROLL, getScrollY());
    return b;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // The scroll is restored before the superclass state; a state that is not a Bundle goes to the
    // superclass unchanged.
    if (state instanceof Bundle) {
      final Bundle b = (Bundle) state;
      scrollToY(b.getInt(EX_SCROLL, 0));
      state = b.getParcelable(EX_INST_STATE);
    }
    super.onRestoreInstanceState(state);
  }

  public final boolean hasTransition() {
    return transition != null;
  }

  public final void scrollToItemThen(
      final int position,
      final int expectedSize,
      final Runnable onScrollEnd) {
    if (hasTransition()) {
      onScrollEnd.run();
    } else {
      // Builds a one-row transition at position - 1; when the found section already holds
      // expectedSize + 2 children the callback runs at once, otherwise it is stored in
      // animationEnd and the transition animates.
      final SectionLayout trans = new SectionLayout(snapshotSections(), position - 1, 1, false);
      final HistoryAdapterView$HistorySection s = trans.findSection(trans.section);
      if (s.children.size() == expectedSize + 2) {
        onScrollEnd.run();
      } else {
        transition = trans;
        animationEnd.pendingAction = onScrollEnd;
        animateTransition(getWidth());
      }
    }
  }

  public final SectionList snapshotSections() {
    // One SectionItem per section in list order; animateTransition pairs two such lists by index.
    final List<SectionItem> items = new ArrayList<>(sections.size());
    for (final HistoryAdapterView$HistorySection s : sections) {
      items.add(new SectionItem(s));
    }
    return new SectionList(items);
  }
}
