/*
 * Draws tabs as a horizontal carousel of thumbnails on an arc, each slot 40 degrees from the next,
 * shrunk with depth and mirrored below with a shaded reflection. Touches become either a
 * horizontal scroll across tabs or a vertical drag that closes a tab or springs it back.
 * Horizontal scrolls and flings run through the TabScroller's ScrollController, which onDraw
 * advances each frame and copies into scrollPosition, while a dragged tab's vertical motion uses a
 * separate ScrollAnimator. A finished close becomes a PendingScroll that slides the neighbours
 * into place, and onDraw reports the results to the TabMenuCallbacks listener. onFinishInflate
 * must run before measuring, touching or drawing, since those paths use the objects it creates.
 */
package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import unnamed.ActionListener;
import unnamed.ActivityHelper;
import unnamed.CloseableBitmapRef;
import unnamed.DampedSineInterpolator;
import unnamed.DebugOverlay;
import unnamed.Dimens;
import unnamed.ValueAnimator;
import unnamed.PendingScroll;
import unnamed.PooledBitmap;
import unnamed.PixelBufferFactory;
import unnamed.ResourceCache;
import unnamed.ScrollAnimator;
import unnamed.ScrollController;
import unnamed.ScrollCurve;
import unnamed.ScrollDriver;
import unnamed.ScrollHost;
import unnamed.ScrollPhase;
import unnamed.ScrollPhaseSwitch;
import unnamed.ScrollState;
import unnamed.Tab;
import unnamed.TabMenuCallbacks;
import unnamed.TabContainerOverlay;
import unnamed.TabContainerUpdateRunnable;
import unnamed.TabSlot;
import unnamed.TabList;
import unnamed.TabOrderComparator;
import unnamed.TabScroller;
import unnamed.TabTouchMode;
import unnamed.Telephony;
import unnamed.ViewIds;
import unnamed.ViewModeConstants;
import unnamed.ViewUtils;

/**
 * The ScrollHost overrides below are how this view is exposed to its TabScroller, which is built
 * with a reference to it.
 */
public class TabContainer extends FrameLayout implements ScrollHost {
    /**
     * Tabs drawn on each side of the centre one; the slot arrays hold MAX_VISIBLE_ITEMS = 7
     * entries, the centre plus three on either side.
     */
    private static final int VISIBLE_ITEMS = 3;
    private static final int MAX_VISIBLE_ITEMS = (VISIBLE_ITEMS * 2) + 1;
    /**
     * Degrees between neighbouring slots on the arc. getTabBounds reads this constant, while
     * onDraw, fillSlotAngles, getScrollAngle and findTabAt use the literal 40.0f, so both must
     * agree.
     */
    private static final float ANGLE = 40.0f;
    /**
     * Fraction of the tab height that a released drag must pass for the tab to close without a
     * fling; see startScrollAnimation.
     */
    private static final float DROP_DISTANCE = 0.75f;
    // 20 degrees in radians
    private static final double HALF_ARC = 0.3490658700466156d;
    /**
     * Depth term in getSlotScale: scale = (DEPTH + cos a) / (DEPTH + 1), which is 1.0 at 0
     * degrees, about 0.933 at 40 and about 0.714 at 90.
     */
    private static final float DEPTH = 2.5f;
    /**
     * Milliseconds a released drag takes to finish closing the tab.
     */
    private static final int DRAG_ANIM_DURATION = 180;
    /**
     * Height of the drawing area as a multiple of the tab height, leaving room below each tab for
     * its shadow strip and the visible part of its reflection; used by getScaledTabHeight.
     */
    private static final float tabPadding = 1.3f;
    private static final int ALPHA_MAX = 255;
    private static final int GRAY_MAX = 255;
    /**
     * Measured width in pixels, set in onMeasure; the tab width, the scroll range and the arc
     * radius all derive from it.
     */
    public int width;
    /**
     * Scrollable length: the width plus one tab width for each tab after the first, so
     * getMaxScroll is tabWidth * (count - 1).
     */
    private int contentLength;
    /**
     * Horizontal position in pixels, kept within 0..getMaxScroll by updateScrollRange; tab i rests
     * at i * tabWidth.
     */
    public int scrollPosition;
    /**
     * Vertical offset of the pressed tab during a DRAG; onDraw negates it, so a positive value
     * lifts the tab.
     */
    private int dragOffset;
    /**
     * Scratch rectangle reused for every shape drawn; drawTabBorder leaves it changed, so each use
     * sets it first.
     */
    private final Rect tabBounds = new Rect(0, 0, 0, 0);
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private final GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-805306368, -16777216});
    /**
     * Tab at the centre slot, -1 until updateSelectedIndex first runs; during a close it follows
     * the PendingScroll target.
     */
    public int selectedIndex = -1;
    /**
     * Per-frame layout filled in onDraw: the tab index each of the seven slots shows, with slot i
     * holding centerIndex - 3 + i.
     */
    private final int[] slotIndices = new int[MAX_VISIBLE_ITEMS];
    /**
     * Angle in degrees of each slot, starting at scrollAngle - 120 and stepping by 40, then
     * adjusted for the close and bounce animations.
     */
    private final float[] slotAngles = new float[MAX_VISIBLE_ITEMS];
    /**
     * Sortable entries for the slots drawn this frame; after the filter in onDraw only the first
     * count entries are valid.
     */
    private final TabSlot[] slots = new TabSlot[MAX_VISIBLE_ITEMS];
    /**
     * Tab whose landing onDraw reports through onTabLoaded once the controller goes idle; -1 when
     * there is none.
     */
    int pendingSelect = -1;
    /**
     * Posted once a bounce animation has stopped running.
     */
    private final Runnable postAnimation = new TabContainerUpdateRunnable(this, (byte) 0);
    private DebugOverlay debugLog;
    private final int touchSlop = getContext().getResources().getDimensionPixelSize(Dimens.TOUCH_SLOP);
    private int topOffset;
    /**
     * Tab under the finger at ACTION_DOWN, or -1; while drawing, its vertical offset comes from
     * dragOffset.
     */
    private int pressedIndex;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP, on ACTION_CANCEL or by resetTouchState.
     */
    private boolean touchActive;
    /**
     * One of the TabTouchMode values chosen in onTouchEvent; resetTouchState sets it to 0.
     */
    private int touchMode;
    private int strokeWidth;
    private int shadowHeight;
    private int lightColor;
    private int darkColor;
    private TabScroller scroller;
    /**
     * Vertical animation of a released tab, either finishing its close or springing it back;
     * onDraw clears it once it stops running.
     */
    ScrollAnimator scrollAnimation;
    private GestureDetector gestureDetector;
    /**
     * Arc radius in pixels, derived from the tab width in onMeasure.
     */
    private double radius;
    /**
     * Non-null while a closed tab's neighbours slide into place; onDraw finishes it once its
     * driver is idle.
     */
    public PendingScroll pendingScroll;
    public boolean pendingRefresh;
    /**
     * Optional animator whose Float value scales every slot angle and the alpha in onDraw.
     */
    ValueAnimator bounceAnimator;
    public TabList adapter;
    public List tabs = new Vector();
    public TabMenuCallbacks listener;
    /**
     * Decides the order in which onDraw paints the visible slots.
     */
    private final Comparator slotComparator = new TabOrderComparator(this);
    /**
     * Thumbnail cache keyed by Tab.hashCode(), as removeTab shows.
     */
    public final ResourceCache bitmapCache = new ResourceCache();
    private final Point touchPoint = new Point();
    /**
     * Overlay drawn over one tab: offset is the index it sits on, and visible controls whether
     * onDraw paints it.
     */
    public TabContainerOverlay indicator;
    /**
     * Found by id on the root view the first time computeTabHeight runs; its measured aspect ratio
     * sets the tab height.
     */
    private View anchorView;
    public boolean locked;
    /**
     * Tab whose vertical offset follows the controller's posB while a flung drag plays out, -1
     * otherwise; while it is set, onDraw leaves scrollPosition alone.
     */
    private int pendingIndex;

    /**
     * All three constructors set pendingIndex to -1, so no tab starts out following the
     * controller's vertical position; the rest of the setup waits for onFinishInflate.
     */
    public TabContainer(Context context) {
        super(context);
        this.pendingIndex = -1;
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pendingIndex = -1;
    }

    public TabContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pendingIndex = -1;
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        getContext();
        this.scroller = new TabScroller(this);
        this.gestureDetector = new GestureDetector(getContext(), this.scroller);
        // ViewGroups skip onDraw by default; clearing this flag makes the carousel paint itself.
        setWillNotDraw(false);
        Resources res = getResources();
        this.strokeWidth = res.getDimensionPixelSize(Dimens.STROKE_WIDTH);
        this.shadowHeight = res.getDimensionPixelSize(Dimens.SHADOW_HEIGHT);
        this.topOffset = res.getDimensionPixelSize(Dimens.TOP_OFFSET);
        this.lightColor = res.getColor(ActivityHelper.TAB_LIGHT_COLOR);
        this.darkColor = res.getColor(ActivityHelper.TAB_DARK_COLOR);
        this.indicator = new TabContainerOverlay(this);
        for (int i = 0; i < MAX_VISIBLE_ITEMS; i++) {
            this.slots[i] = new TabSlot((byte) 0);
        }
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            this.indicator.offset = this.selectedIndex;
            this.indicator.visible = true;
        } else {
            this.indicator.visible = false;
        }
    }

    /**
     * Copies the list so that later removals here leave the caller's list untouched. Then
     * recomputes the scroll range without rescaling and snaps to the current selection with no
     * animation.
     */
    public final void setTabs(List tabs) {
        this.tabs = new Vector(tabs);
        updateScrollRange(false);
        invalidate();
        selectTab(this.selectedIndex);
    }

    /**
     * Drops the tab and both of its cached thumbnails; the scroll range is left as it was.
     */
    public final void removeTab(Tab tab) {
        this.tabs.remove(tab);
        ResourceCache cache = this.bitmapCache;
        Integer key = Integer.valueOf(tab.hashCode());
        cache.memoryCache.remove(key);
        cache.dataCache.remove(key);
        resetTouchState();
    }

    public final void resetScroll() {
        // Stops any fling or scroll in the controller and clears the touch state and pendingIndex,
        // so the next frame draws from scrollPosition alone.
        this.scroller.controller.reset();
        resetTouchState();
        this.pendingIndex = -1;
    }

    final void resetTouchState() {
        this.touchActive = false;
        this.touchMode = 0;
        this.pressedIndex = -1;
        this.dragOffset = 0;
    }

    public final void selectTab(int index) {
        // Jumps straight to the tab with no animation; with a tab width of 240, index 2 gives
        // scrollPosition 480.
        resetScroll();
        setScrollPosition(getScrollForIndex(index), 0);
        this.indicator.offset = index;
        this.indicator.visible = true;
    }

    public final void scrollToTab(int index, boolean select) {
        // Animates through the controller from the current position to the tab's rest position,
        // moving only the horizontal axis; onDraw advances it each frame. With select true, the
        // landing is later reported through onTabLoaded.
        int targetPosition = getScrollForIndex(index);
        ScrollController controller = this.scroller.controller;
        int currentPosition = this.scrollPosition;
        controller.reset();
        controller.state.startScroll(currentPosition, 0, targetPosition - currentPosition, 0);
        invalidate();
        this.pendingSelect = select ? index : -1;
        this.indicator.offset = index;
        // A selecting scroll leaves the indicator's visibility as it is; onDraw brings it back
        // after the landing.
        if (!select) {
            this.indicator.visible = true;
        }
    }

    public final Tab getCurrentTab() {
        return getTab(getCurrentIndex());
    }

    public final Rect getTabBounds(Tab tab) {
        // Returns the tab's on-screen rectangle as onDraw would place it, ignoring any vertical
        // lift; a null tab gives the unscaled centre slot. Example: a tab one place right of the
        // selected one with a scroll angle of 0 sits at 40 degrees, with scale about 0.933,
        // centred radius * sin(40) right of centre.
        int tabWidth = computeTabWidth(this.width);
        int tabHeight = computeTabHeight();
        int centerX = this.width / 2;
        if (tab == null) {
            int tabLeft = centerX - (tabWidth / 2);
            int tabTop = this.topOffset;
            return new Rect(tabLeft, tabTop, tabWidth + tabLeft, tabHeight + tabTop);
        }
        // indexOfTab returns -1 for an unknown tab, which is then placed one step left of index 0.
        int index = indexOfTab(tab) - this.selectedIndex;
        float angle = ((index * ANGLE) + getScrollAngle()) * 3.1415927f / 180.0f;
        float x = getSlotX(angle);
        float scale = getSlotScale(angle);
        float newWidth = tabWidth * scale;
        float newHeight = scale * tabHeight;
        float scaledLeft = centerX + x - newWidth / 2.0f;
        float scaledTop = (tabHeight - newHeight) / 2.0f + this.topOffset;
        return new Rect((int) scaledLeft, (int) scaledTop, (int) (newWidth + scaledLeft), (int) (scaledTop + newHeight));
    }

    @Override // ScrollHost
    public final int getMaxScroll() {
        // Zero with no tabs or one tab, since contentLength then equals the width.
        return this.contentLength - this.width;
    }

    @Override // ScrollHost
    public final int getContentHeight() {
        // Twice the tab height; startScrollAnimation uses it as the far end when it rebuilds a
        // fling curve for a closing tab.
        return computeTabHeight() * 2;
    }

    @Override // ScrollHost
    public final int getScrollPosition() {
        return this.scrollPosition;
    }

    @Override // ScrollHost
    public final int getDragOffset() {
        return this.dragOffset;
    }

    @Override // ScrollHost
    public final int getStepWidth() {
        // In DRAG mode horizontal steps are single pixels and vertical steps are a whole tab
        // height; in every other mode it is the reverse.
        return this.touchMode == TabTouchMode.DRAG ? 1 : computeTabWidth(this.width);
    }

    @Override // ScrollHost
    public final int getStepHeight() {
        return this.touchMode == TabTouchMode.DRAG ? computeTabHeight() : 1;
    }

    @Override // ScrollHost
    public final void invalidateHost() {
        invalidate();
    }

    @Override // ScrollHost
    public final void setScrollPosition(int position, int offset) {
        // A DRAG only ever moves the pressed tab vertically, so the horizontal position is kept;
        // every other mode ignores offset.
        if (this.touchMode == TabTouchMode.DRAG) {
            this.dragOffset = offset;
        } else {
            this.scrollPosition = position;
        }
        // Hidden on every move; onDraw shows it again once the scroll comes near its index.
        this.indicator.visible = false;
        updateSelectedIndex();
        invalidate();
    }

    @Override // ScrollHost
    public final void onTapAt(float x, float y) {
        // While idle, a tap inside the indicator only sets its animating flag, which onTouchEvent
        // acts on after the gesture detector returns. Otherwise a tap on a tab within one place of
        // the current one is reported through onTabSelected, and a tap on any other tab, or any
        // tap while moving, scrolls to it.
        boolean idle = this.scroller.controller.isIdle() && !this.touchActive;
        int activeIndex = getCurrentIndex();
        if (idle) {
            Rect r = getTabBounds(null);
            TabContainerOverlay overlay = this.indicator;
            // The indicator's bounds are relative to the centre tab's top-left corner (see
            // onMeasure), so the tap point is shifted into that space.
            int hitX = ((int) x) - r.left;
            int hitY = ((int) y) - r.top;
            if (overlay.bounds.contains(hitX, hitY)) {
                this.indicator.animating = true;
                return;
            }
        }
        int tapIndex = findTabAt(x);
        if (tapIndex < 0) {
            return;
        }
        if (idle && Math.abs(tapIndex - activeIndex) <= 1 && this.listener != null) {
            this.listener.onTabSelected(getTab(tapIndex));
        }
        if (!idle || tapIndex != activeIndex) {
            scrollToTab(tapIndex, false);
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // ACTION_DOWN stops any motion and picks the mode: a press on the selected tab or a direct
        // neighbour may still become a drag, and anything else scrolls.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            resetScroll();
            this.touchPoint.set((int) event.getX(), (int) event.getY());
            this.pressedIndex = findTabAt(this.touchPoint.x);
            boolean tapActive = this.pressedIndex >= 0 && Math.abs(this.pressedIndex - this.selectedIndex) <= 1;
            this.touchMode = tapActive ? TabTouchMode.UNDECIDED : TabTouchMode.SCROLL;
            this.dragOffset = 0;
            this.touchActive = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.touchActive = false;
        } else if (this.touchMode == TabTouchMode.UNDECIDED) {
            int dx = Math.abs(((int) event.getX()) - this.touchPoint.x);
            int dy = Math.abs(((int) event.getY()) - this.touchPoint.y);
            if (dx > this.touchSlop || dy > this.touchSlop) {
                this.touchMode = dy > dx ? TabTouchMode.DRAG : TabTouchMode.SCROLL;
            } else {
                return true;
            }
        }
        boolean consumed = this.gestureDetector.onTouchEvent(event);
        // A tap on the indicator closes the tab under it. The indicator's container scrolls to the
        // indicator's index, or to 1 when that index is 0, and startScroll begins the close.
        if (this.indicator.animating) {
            resetTouchState();
            int offset = this.indicator.offset;
            this.indicator.animating = false;
            int newOffset = offset != 0 ? offset : 1;
            this.indicator.container.scrollToTab(newOffset, false);
            this.indicator.container.startScroll(offset);
        } else if (consumed) {
            // The detector started a fling: a vertical one becomes the dragged tab's animation,
            // and a horizontal one moves the indicator to the tab the fling will land on.
            if (!this.scroller.controller.isIdle()) {
                if (this.touchMode == TabTouchMode.DRAG) {
                    startScrollAnimation(true, false);
                } else {
                    ScrollController controller = this.scroller.controller;
                    int target = controller.state.targetA;
                    this.indicator.offset = getIndexForScroll(target);
                }
            }
            // The touch state is cleared only after the last event of the gesture.
            if (!this.touchActive) {
                resetTouchState();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.touchMode == TabTouchMode.DRAG) {
                startScrollAnimation(false, event.getAction() == MotionEvent.ACTION_CANCEL);
            } else {
                scrollToTab(getCurrentIndex(), false);
            }
            resetTouchState();
        } else {
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Plays out a released drag. With select true the tab was flung: a fling that grows the offset
     * closes the tab with its curve reshaped, and any other fling springs back with a damped sine
     * sized by the velocity. With select false the choice rests on distance alone. A close hands
     * over to startScroll; a spring-back disables the menu until onDraw sees every animation done.
     */
    private void startScrollAnimation(boolean select, boolean cancelled) {
        Interpolator interpolator;
        int duration;
        int targetDrop;
        // true when the dragged tab is taken away, false when it springs back
        boolean closeTab;
        int maxOffset = computeTabHeight();
        float dragProgress = (float) this.dragOffset / maxOffset;
        if (select) {
            this.pendingIndex = this.pressedIndex;
            ScrollController controller = this.scroller.controller;
            // posB is the vertical offset, so a target above it means the fling carries the tab
            // further up, away from its slot.
            closeTab = controller.state.targetB > controller.state.posB;
            if (closeTab) {
                TabScroller scroller = this.scroller;
                int currentOffset = scroller.host.getDragOffset();
                int targetOffset = scroller.host.getContentHeight();
                ScrollState state = scroller.controller.state;
                int snapAngle = state.curveB.span * 2;
                int currentMax = state.curveB.getLength();
                // The curve is reworked only when its duration (span * 2) exceeds 180 ms or its
                // length is not exactly one tab height.
                boolean allowTap = snapAngle > 180 || currentMax != maxOffset;
                if (allowTap) {
                    float velocity = state.curveB.velocity;
                    int safeDst1 = maxOffset - currentOffset;
                    int safeDst2 = 0 - currentOffset;
                    int safeDst3 = targetOffset - currentOffset;
                    if (maxOffset != currentMax) {
                        state.curveB = ScrollCurve.create(safeDst1, velocity, safeDst2, safeDst3);
                    }
                    // A curve shorter than 90 ms keeps its own length, so the target is the
                    // current offset plus that length. Otherwise the target is exactly one tab
                    // height, and a curve longer than 180 ms is first rebuilt with 90 as its first
                    // argument.
                    if (state.curveB.span * 2 < 90) {
                        state.curveB = new ScrollCurve(velocity, safeDst2, safeDst3);
                        state.startB = currentOffset;
                        state.targetB = state.curveB.getLength() + currentOffset;
                        state.duration = state.curveB.span * 2;
                    } else {
                        if (state.curveB.span * 2 > 180) {
                            state.curveB = new ScrollCurve(90, velocity, 0.022222223f - safeDst1 * 2.0f / (90.0f * velocity * 90.0f), safeDst2, safeDst3);
                        }
                        state.startB = currentOffset;
                        state.targetB = maxOffset;
                        state.duration = state.curveB.span * 2;
                    }
                }
            } else {
                // A fling that does not grow the offset stops the controller, and the tab returns
                // from dragOffset to 0 over the damped sine's duration.
                this.scroller.controller.reset();
                this.pendingIndex = -1;
                DampedSineInterpolator velocityInterpolator = DampedSineInterpolator.fromVelocity(controller.state.curveB.velocity, this.dragOffset);
                int velocityDuration = velocityInterpolator.duration;
                this.scrollAnimation = new ScrollAnimator(velocityDuration, this.dragOffset, 0, this.pressedIndex, velocityInterpolator);
            }
        } else {
            // Without a fling the tab is closed only when dragged past 75% of its height. Example:
            // height 400, drag 320 gives 0.8, so it animates 320 to 400 over 180 ms. A drag of 280
            // gives 0.7, so it springs back to 0, as does a cancelled drag.
            closeTab = dragProgress > DROP_DISTANCE && !cancelled;
            if (closeTab) {
                // Never animates backwards: a drag already past one tab height finishes where it
                // is.
                targetDrop = Math.max(this.dragOffset, maxOffset);
            } else {
                targetDrop = 0;
            }
            if (closeTab) {
                interpolator = new AccelerateDecelerateInterpolator();
                duration = DRAG_ANIM_DURATION;
            } else {
                DampedSineInterpolator defaultInterpolator = DampedSineInterpolator.createDefault();
                interpolator = defaultInterpolator;
                duration = defaultInterpolator.duration;
            }
            this.scrollAnimation = new ScrollAnimator(duration, this.dragOffset, targetDrop, this.pressedIndex, interpolator);
        }
        // A closing tab starts the neighbours' slide; the indicator reappears only while the
        // adapter still holds other tabs.
        if (closeTab) {
            startScroll(this.pressedIndex);
            if (this.adapter.getTabCount() > 1) {
                this.indicator.visible = true;
            }
        } else {
            // The menu stays off until onDraw sees every animation finished and re-enables it.
            this.listener.setMenuEnabled(false);
            this.indicator.visible = true;
            invalidate();
        }
    }

    /**
     * Each frame advances the controller, finishes any pending close and lays seven slots out on
     * the arc. It then paints each visible slot with its thumbnail, shadow strip, mirrored
     * reflection, borders, depth shading and the indicator, and keeps invalidating while anything
     * still moves.
     */
    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        int newPosition;
        // The debug overlay is created on first use and gets one call per frame.
        if (DebugOverlay.enabled) {
            if (this.debugLog == null) {
                this.debugLog = new DebugOverlay("TabContainer", this);
            }
            this.debugLog.onFrame();

        }
        boolean hardwareAccelerated = ViewUtils.isHardwareAccelerated(canvas);
        // Bitmaps are scaled through the matrix, so filtering is turned on when the canvas is
        // hardware accelerated.
        if (hardwareAccelerated) {
            this.paint.setFilterBitmap(true);
        }
        boolean pendingLanding = this.pendingSelect >= 0;
        boolean allAnimationsDone = false;
        Tab landing = null;
        ScrollController controller = this.scroller.controller;
        // The controller is stepped here: progress runs from 0 to 1 over its duration, and at the
        // end the phase becomes IDLE and both curves are dropped.
        if (!controller.isIdle()) {
            ScrollState wrangler = controller.state;
            if (wrangler.phase != ScrollPhase.IDLE) {
                int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - wrangler.startTime);
                if (elapsed >= wrangler.duration) {
                    wrangler.phase = ScrollPhase.IDLE;
                    wrangler.curveA = null;
                    wrangler.curveB = null;
                    wrangler.progress = 1.0f;
                } else {
                    wrangler.progress = ((float) elapsed) / wrangler.duration;
                }
                // The phase cases jump straight to the targets, blend from start to target through
                // the interpolator, or follow the two curves. Example for the blend: startA 0,
                // targetA 480 and an interpolated progress of 0.5 give posA 240.
                switch (ScrollPhaseSwitch.cases[wrangler.phase - 1]) {
                    case 1:
                        wrangler.posA = wrangler.targetA;
                        wrangler.posB = wrangler.targetB;
                        break;
                    case 2:
                        float progress = wrangler.interpolator.getInterpolation(((float) elapsed) / wrangler.duration);
                        wrangler.posA = ((int) ((wrangler.targetA - wrangler.startA) * progress)) + wrangler.startA;
                        wrangler.posB = ((int) ((wrangler.targetB - wrangler.startB) * progress)) + wrangler.startB;
                        break;
                    case 3:
                        wrangler.posA = wrangler.curveA.valueAt(elapsed) + wrangler.startA;
                        wrangler.posB = wrangler.curveB.valueAt(elapsed) + wrangler.startB;
                        break;
                    default:
                        break;
                }
            }
            // While a flung tab follows posB, the horizontal position stays put and the frame just
            // keeps redrawing.
            if (this.pendingIndex >= 0) {
                invalidate();
            } else {
                int position = controller.state.posA;
                setScrollPosition(position, 0);
                // The indicator comes back once the scroll is within two tabs of its index, unless
                // a selecting scroll is still under way.
                if (!this.indicator.visible && Math.abs(getIndexForScroll(position) - this.indicator.offset) <= 2 && !pendingLanding) {
                    this.indicator.visible = true;
                }
            }
            // A scroll that finished this frame either reports its landing tab or counts as all
            // animations done.
            if (controller.isIdle()) {
                if (pendingLanding) {
                    landing = getTab(this.pendingSelect);
                    this.pendingSelect = -1;
                } else {
                    allAnimationsDone = true;
                }
            }
        } else if (this.scrollAnimation != null) {
            if (this.scrollAnimation.isRunning()) {
                invalidate();
            } else {
                this.scrollAnimation = null;
                allAnimationsDone = !pendingLanding;
            }
        }
        // The close ends once its driver is idle: the position snaps to the origin tab, and when
        // the scroll did not wrap the target tab is passed to onTabClosed.
        if (this.pendingScroll != null && this.pendingScroll.driver.isIdle()) {
            resetScroll();
            if (this.pendingScroll.originIndex >= 0) {
                this.scrollPosition = getScrollForIndex(this.pendingScroll.originIndex);
            }
            if (this.pendingScroll.wrap) {
                newPosition = -1;
            } else {
                newPosition = this.pendingScroll.targetIndex;
            }
            this.pendingScroll = null;
            updateSelectedIndex();
            if (newPosition >= 0) {
                this.listener.onTabClosed(getTab(newPosition));
                // If the callback flagged a refresh, painting stops for this frame.
                if (this.pendingRefresh) {
                    return;
                }
            }
        }
        if (landing != null) {
            this.listener.onTabLoaded(landing);
        }
        // There is nothing to lay out without tabs.
        int allItems = getTabCount();
        if (allItems == 0) {
            return;
        }
        int tabWidth = computeTabWidth(this.width);
        int tabHeight = computeTabHeight();
        int tabYScaled = getScaledTabHeight();
        int centerX = this.width / 2;
        float scrollAngle = getScrollAngle();
        int movingIndex = this.pendingScroll != null ? this.pendingScroll.targetIndex : -1;
        int centerIndex = this.selectedIndex;
        float moveAngle = 0.0f;
        // During a wrapping close with several tabs the centre moves one place left, and unless
        // the selected tab is the last one, the moving tab's angle is shifted by -40.
        if (this.pendingScroll != null && allItems > 1 && this.pendingScroll.wrap) {
            if (centerIndex < allItems - 1) {
                moveAngle = -40.0f;
            }
            centerIndex--;
        }
        // Seven slots run from centerIndex - 3 to centerIndex + 3. Example: a scroll angle of 0
        // gives -120, -80, -40, 0, 40, 80 and 120, and the outer two are culled below.
        float startAngle = scrollAngle - 120.0f;
        int firstItem = centerIndex - VISIBLE_ITEMS;
        int lastItem = centerIndex + VISIBLE_ITEMS;
        int slot = 0;
        float slotAngle = startAngle;
        for (int i = firstItem; i <= lastItem; i++) {
            this.slotIndices[slot] = i;
            this.slotAngles[slot] = slotAngle;
            slotAngle += 40.0f;
            slot++;
        }
        int alpha = 255;
        // The closing tab's slot, and the slots beyond it on one side, are re-angled from its
        // current angle so they slide together. For the first or last tab only its own slot moves,
        // and only while a vertical animation is still playing.
        if (movingIndex >= 0) {
            float angle = (40.0f * (movingIndex - centerIndex)) + moveAngle;
            int slotIndex = movingIndex - firstItem;
            if (!this.pendingScroll.wrap && movingIndex != centerIndex) {
                fillSlotAngles(angle, slotIndex, movingIndex < centerIndex);
            } else if (movingIndex == 0 || movingIndex == allItems - 1) {
                if (this.scrollAnimation != null || this.pendingIndex >= 0) {
                    this.slotAngles[slotIndex] = angle;
                }
            } else {
                fillSlotAngles(angle, slotIndex, true);
            }
        } else if (this.bounceAnimator != null) {
            float bounceScale = ((Float) this.bounceAnimator.getAnimatedValue()).floatValue();
            for (int i = 0; i < MAX_VISIBLE_ITEMS; i++) {
                this.slotAngles[i] *= bounceScale;
            }
            alpha = (int) (255.0f * bounceScale);
        }
        int count = 0;
        // Only slots that hold a real tab and lie within 100 degrees are drawn; distance records
        // the slot's scaled width for the comparator.
        for (int i = 0; i < MAX_VISIBLE_ITEMS; i++) {
            int index = this.slotIndices[i];
            if (index >= 0 && index < allItems) {
                float angleDeg = this.slotAngles[i];
                if (!(Math.abs(angleDeg) > 100.0f)) {
                    float s = getSlotScale(angleDeg * 3.1415927f / 180.0f);
                    this.slots[count].slot = i;
                    this.slots[count].distance = (int) (s * tabWidth);
                    count++;
                }
            }
        }
        Arrays.sort(this.slots, 0, count, this.slotComparator);
        for (int i = 0; i < count; i++) {
            int slotNumber = this.slots[i].slot;
            int tabIndex = this.slotIndices[slotNumber];
            float angleDeg = this.slotAngles[slotNumber];
            float radians = 3.1415927f * angleDeg / 180.0f;
            float s2 = getSlotScale(radians);
            float slotX = getSlotX(radians);
            // x is the left edge of the scaled tab around its arc position; y centres the scaled
            // height inside the unscaled one, below topOffset.
            float x = centerX + slotX + ((-tabWidth) * s2) / 2.0f;
            float y = this.topOffset + ((tabHeight - (tabHeight * s2)) / 2.0f);
            // Lift for this tab, negated so that positive offsets move it up: the pressed tab
            // follows the finger, the animated tab its animator, and a flung tab the controller's
            // posB.
            int verticalOffset = -(tabIndex == this.pressedIndex ? this.dragOffset
                    : this.scrollAnimation != null && this.scrollAnimation.targetIndex == tabIndex ? ((Integer) this.scrollAnimation.getValue()).intValue()
                    : this.pendingIndex == tabIndex ? this.scroller.controller.state.posB : 0);
            canvas.save();
            Tab tab = getTab(tabIndex);
            // The tab's current thumbnail. If its size no longer matches the tab size, a new one
            // is taken from the cache or created, handed to the tab, and released after drawing
            // because this frame holds its own reference.
            PooledBitmap renderedBitmap = tab.getDisplayLock();
            boolean renderedBitmapHasOwnRef = false;
            boolean hasCachedBitmap = renderedBitmap != null;
            int tbw = hasCachedBitmap ? renderedBitmap.bitmap.getWidth() : 0;
            int tbh = hasCachedBitmap ? renderedBitmap.bitmap.getHeight() : 0;
            if (tbw != tabWidth || tbh != tabHeight) {
                CloseableBitmapRef handle = this.bitmapCache.lookup(tab);
                if (handle != null) {
                    PixelBufferFactory handleRenderer = handle.getBitmap();
                    if (handleRenderer != null) {
                        renderedBitmap = PooledBitmap.obtain(tabWidth, tabHeight, handle.getConfig());
                        if (renderedBitmap != null) {
                            renderedBitmapHasOwnRef = true;
                            handleRenderer.isBitmapFree(renderedBitmap.bitmap);
                        }
                    }
                    // The cache handle is released whether or not a bitmap came from it.
                    handle.release();
                } else {
                    renderedBitmap = null;
                }
                if (renderedBitmap == null) {
                    renderedBitmap = Telephony.createImage(tabWidth, tabHeight);
                    renderedBitmapHasOwnRef = true;
                }
                if (renderedBitmap != null) {
                    tab.setDisplayLock(renderedBitmap, false, true);
                }
                if (hasCachedBitmap) {
                    tab.setLoadListener((ActionListener) null);
                }
            }
            // From here on, drawing happens in tab-local coordinates, 0..tabWidth by 0..tabHeight,
            // scaled for the slot's depth.
            this.matrix.setTranslate(x, y + verticalOffset);
            this.matrix.preScale(s2, s2);
            canvas.concat(this.matrix);
            int itemAlpha = movingIndex == tabIndex ? this.pendingScroll.getAlpha() : Math.min(alpha, 255);
            this.tabBounds.set(0, 0, tabWidth, tabHeight);
            this.paint.setARGB(itemAlpha, 255, 255, 255);
            if (renderedBitmap != null) {
                canvas.drawBitmap(renderedBitmap.bitmap, (Rect) null, this.tabBounds, this.paint);
            } else {
                canvas.drawRect(this.tabBounds, this.paint);
            }
            // The solid shadow strip under the tab is drawn only while the tab sits in its slot.
            if (verticalOffset == 0) {
                this.tabBounds.set(0, tabHeight, tabWidth, this.shadowHeight + tabHeight);
                this.paint.setARGB(itemAlpha, 0, 0, 0);
                canvas.drawRect(this.tabBounds, this.paint);
            }
            // The reflection is drawn in a flipped space. After the flip this rect spans
            // shadowHeight + tabHeight down to shadowHeight + 2 * tabHeight, just below the shadow
            // strip, and translating by 2 * offset moves it opposite to a lifted tab.
            canvas.save();
            this.matrix.setScale(1.0f, -1.0f);
            this.matrix.preTranslate(0.0f, verticalOffset * 2);
            canvas.concat(this.matrix);
            int reflectionTop = -(this.shadowHeight + tabHeight + tabHeight);
            this.tabBounds.set(0, reflectionTop, tabWidth, reflectionTop + tabHeight);
            this.paint.setARGB(itemAlpha, 255, 255, 255);
            if (renderedBitmap != null) {
                canvas.drawBitmap(renderedBitmap.bitmap, (Rect) null, this.tabBounds, this.paint);
            } else {
                canvas.drawRect(this.tabBounds, this.paint);
            }
            canvas.restore();
            // Borders use the dark colour in compact mode and the light one otherwise, first
            // around the tab and then around its reflection.
            this.paint.setColor(tab.getMode() == ViewModeConstants.MODE_COMPACT ? this.darkColor : this.lightColor);
            this.paint.setAlpha(itemAlpha);
            this.tabBounds.set(0, 0, tabWidth, tabHeight);
            drawTabBorder(canvas, this.strokeWidth);
            this.tabBounds.set(0, this.shadowHeight + tabHeight + (verticalOffset * (-2)), tabWidth, this.shadowHeight + tabHeight + tabHeight + (verticalOffset * (-2)));
            drawTabBorder(canvas, this.strokeWidth);
            this.paint.setARGB(itemAlpha, 0, 0, 0);
            // The gradient fades the reflection. With hardware acceleration it is drawn in scaled
            // tab space. Otherwise the tab matrix is dropped, the bounds are worked out in screen
            // pixels with the top floored and the bottom ceiled, and the matrix is applied again,
            // which keeps the save and restore calls balanced.
            if (hardwareAccelerated) {
                this.tabBounds.set(0, (this.shadowHeight + tabHeight) + (verticalOffset * (-2)), tabWidth, tabYScaled + (verticalOffset * (-2)));
                this.shadowDrawable.setBounds(this.tabBounds);
                this.shadowDrawable.draw(canvas);
            } else {
                canvas.restore();
                canvas.save();
                float shadowOffset = verticalOffset * s2;
                int shadowLeft = Math.round(x);
                int shadowTop = (int) Math.floor(((this.shadowHeight + tabHeight) - shadowOffset) * s2 + y);
                int shadowRight = Math.round(tabWidth * s2 + x);
                int shadowBottom = (int) Math.ceil((tabYScaled - shadowOffset) * s2 + y);
                this.tabBounds.set(shadowLeft, shadowTop, shadowRight, shadowBottom);
                this.shadowDrawable.setBounds(this.tabBounds);
                this.shadowDrawable.draw(canvas);
                this.matrix.setTranslate(x, y + verticalOffset);
                this.matrix.preScale(s2, s2);
                canvas.concat(this.matrix);
            }
            // An opaque black band starting one pixel above the bar's scaled height covers any
            // part of the reflection that would reach further down.
            int lineTop = (tabYScaled + (verticalOffset * (-2))) - 1;
            this.tabBounds.set(0, lineTop, tabWidth, lineTop + tabHeight);
            this.paint.setARGB(ALPHA_MAX, 0, 0, 0);
            canvas.drawRect(this.tabBounds, this.paint);
            // Depth shading grows with lift and angle and is capped at half opacity. Example: 40
            // degrees with no lift gives min(1, 0.5) * 128 = 64, so a fully opaque tab gets alpha
            // 64; the resting centre tab gets 0 and is skipped.
            int shadowValue = (int) (Math.min(1.0f, ((float) Math.abs(verticalOffset) / tabHeight) + (Math.abs(angleDeg) / 80.0f)) * 128.0f);
            int valueAlpha = (itemAlpha * shadowValue) / GRAY_MAX;
            if (valueAlpha > 0) {
                this.paint.setARGB(valueAlpha, 0, 0, 0);
                this.tabBounds.set(0, 0, tabWidth, tabHeight);
                canvas.drawRect(this.tabBounds, this.paint);
                // The same shading is repeated one tab height lower, shifted by twice the lift, as
                // the reflection is.
                this.tabBounds.offset(0, tabHeight + (verticalOffset * (-2)));
                canvas.drawRect(this.tabBounds, this.paint);
            }
            // The indicator fades in with whichever animation is running: the drag animator's
            // elapsed fraction, the controller's progress, or the pending close's alpha; with none
            // running it is fully opaque.
            if (this.indicator.visible && tabIndex == this.indicator.offset) {
                TabContainerOverlay indicator = this.indicator;
                Paint paint = indicator.paint;
                int indicatorAlpha = ALPHA_MAX;
                if (indicator.container.scrollAnimation != null) {
                    ScrollAnimator animation = indicator.container.scrollAnimation;
                    long duration = animation.duration;
                    indicatorAlpha = (int) ((duration <= 0 ? 1.0f : Math.min(1.0f, ((float) animation.getElapsed()) / ((float) duration))) * 255.0f);
                } else if (!indicator.container.scroller.controller.isIdle()) {
                    indicatorAlpha = (int) (255.0f * indicator.container.scroller.controller.state.progress);
                } else if (indicator.container.pendingScroll != null) {
                    indicatorAlpha = indicator.container.pendingScroll.getAlpha();
                }
                paint.setARGB(indicatorAlpha, 255, 255, 255);
                canvas.drawBitmap(indicator.bitmap, (Rect) null, indicator.bounds, indicator.paint);
            }
            // Only bitmaps obtained in this frame are released; a thumbnail the tab already held
            // is left alone.
            if (renderedBitmapHasOwnRef && renderedBitmap != null) {
                renderedBitmap.release();
            }
            canvas.restore();
        }
        // A one-pixel black line along the bottom edge of the bar.
        this.paint.setARGB(ALPHA_MAX, 0, 0, 0);
        int borderTop = getBarHeight();
        this.tabBounds.set(0, borderTop - 1, getWidth(), borderTop);
        canvas.drawRect(this.tabBounds, this.paint);
        // Keeps redrawing while the bounce runs, then posts postAnimation once it stops.
        if (this.bounceAnimator != null) {
            if (this.bounceAnimator.isRunning()) {
                invalidate();
            } else {
                post(this.postAnimation);
            }
        }
        // Every animation has finished, so no tab follows posB any more and the menu is enabled
        // again.
        if (allAnimationsDone) {
            this.pendingIndex = -1;
            this.listener.setMenuEnabled(true);
        }
    }

    /**
     * Overwrites slot angles from startIndex outward in 40-degree steps, towards the last slot
     * when ascending and towards slot 0 otherwise. Example: angle 40 from slot 4, ascending, gives
     * 40, 80 and 120 in slots 4 to 6.
     */
    private void fillSlotAngles(float angle, int startIndex, boolean ascending) {
        if (ascending) {
            int i = startIndex;
            float value = angle;
            while (i < MAX_VISIBLE_ITEMS) {
                this.slotAngles[i] = value;
                i++;
                value += 40.0f;
            }
            return;
        }
        int i = startIndex;
        float value = angle;
        while (i >= 0) {
            this.slotAngles[i] = value;
            i--;
            value -= 40.0f;
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec; updateScrollRange(true) rescales scrollPosition so the
        // same point stays in view after a width change.
        this.width = View.MeasureSpec.getSize(widthMeasureSpec);
        updateScrollRange(true);
        computeTabHeight();
        TabContainerOverlay indicator = this.indicator;
        int tabWidth = computeTabWidth(this.width);
        // Places the indicator at the centre tab's top-right corner, pushed out by its height, in
        // the tab-local coordinates that onTapAt also uses.
        indicator.bounds.offsetTo((tabWidth - indicator.bounds.width()) + indicator.height, -indicator.height);
        // The height is forced to the bar height in EXACTLY mode, whatever the parent offered.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(getBarHeight(), 1073741824));
        // The radius is chosen so that a tab halfway between slots, at 20 degrees, has its near
        // edge exactly on the centre line: r * sin(20) equals half the tab width scaled for 20
        // degrees. Example: a tab width of 240 gives 120 / 0.342 * (0.940 + 2.5) / 3.5, about 345.
        this.radius = (computeTabWidth(this.width) / 2.0f) / Math.sin(HALF_ARC);
        this.radius = this.radius * (Math.cos(HALF_ARC) + DEPTH) / (DEPTH + 1.0d);
    }

    /**
     * Fills a strokeWidth frame inside tabBounds: full-height left and right strips first, then
     * top and bottom strips between them, so the corners are not painted twice. tabBounds is left
     * holding the bottom strip.
     */
    private void drawTabBorder(Canvas canvas, int strokeWidth) {
        int left = this.tabBounds.left;
        int top = this.tabBounds.top;
        int right = this.tabBounds.right;
        int bottom = this.tabBounds.bottom;
        this.tabBounds.right = strokeWidth + left;
        canvas.drawRect(this.tabBounds, this.paint);
        this.tabBounds.left = right - strokeWidth;
        this.tabBounds.right = right;
        canvas.drawRect(this.tabBounds, this.paint);
        this.tabBounds.set(strokeWidth + left, top, right - strokeWidth, top + strokeWidth);
        canvas.drawRect(this.tabBounds, this.paint);
        this.tabBounds.top = bottom - strokeWidth;
        this.tabBounds.bottom = bottom;
        canvas.drawRect(this.tabBounds, this.paint);
    }

    /**
     * Begins the slide that follows a close: origin is the tab to rest on afterwards, and wrap
     * tells onDraw to shift the layout one place. Examples with selectedIndex 3: closing 3 gives
     * origin 2 with no wrap, closing 1 gives origin 2, and closing 5 gives origin 3 with wrap.
     * Closing a selected tab 0 gives origin 0 with wrap.
     */
    private void startScroll(int targetIndex) {
        boolean wrap;
        int pendingOrigin;
        this.listener.setMenuEnabled(false);
        if (targetIndex == this.selectedIndex) {
            wrap = targetIndex == 0;
            pendingOrigin = targetIndex > 0 ? targetIndex - 1 : 0;
        } else if (targetIndex < this.selectedIndex) {
            wrap = false;
            pendingOrigin = this.selectedIndex - 1;
        } else {
            wrap = true;
            pendingOrigin = this.selectedIndex;
        }
        // The pending scroll ends when whichever animation moves the closed tab goes idle.
        ScrollDriver driver = this.scrollAnimation != null ? this.scrollAnimation : this.scroller.controller;
        this.pendingScroll = new PendingScroll(targetIndex, pendingOrigin, driver, wrap);
        if (targetIndex != 0) {
            this.indicator.offset = pendingOrigin;
        }
        // With only one tab there is nothing to slide to, so a refresh is flagged and a frame
        // requested.
        int allItems = getTabCount();
        if (allItems == 1) {
            this.pendingRefresh = true;
            invalidate();
        }
    }

    /**
     * Horizontal offset from the centre for an angle in radians: radius * sin, so 0 at the centre
     * and about 0.643 * radius at 40 degrees.
     */
    private float getSlotX(float angle) {
        return (float) (this.radius * Math.sin(angle));
    }

    private static float getSlotScale(float angle) {
        return ((float) (DEPTH + Math.cos(angle))) / (DEPTH + 1.0f);
    }

    /**
     * Example: width 720 (tab width 240) and 5 tabs give contentLength 1680 and a max scroll of
     * 960. With scale true and an old length of 1440, position 480 becomes 1680 * 480 / 1440 =
     * 560. With scale false, or no old length, the position is only clamped.
     */
    public final void updateScrollRange(boolean scale) {
        int tabWidth = computeTabWidth(this.width);
        int allItems = getTabCount();
        int oldLength = scale ? this.contentLength : 0;
        this.contentLength = this.width + (allItems > 0 ? tabWidth * (allItems - 1) : 0);
        if (oldLength > 0) {
            this.scrollPosition = (this.contentLength * this.scrollPosition) / oldLength;
        }
        int maxScroll = getMaxScroll();
        if (this.scrollPosition > maxScroll) {
            this.scrollPosition = maxScroll;
        } else if (this.scrollPosition < 0) {
            this.scrollPosition = 0;
        }
        updateSelectedIndex();
    }

    /**
     * Angle of the selected tab's slot. While a close is pending it comes from the pending
     * scroll's normalized progress; otherwise it measures how far the scroll lags behind the
     * selected tab. Example: 5 tabs, max scroll 960, position 600: progress 0.625 covers 2.5 tabs
     * and the selected index is 3, so the angle is (3 - 2.5) * 40 = 20.
     */
    private float getScrollAngle() {
        float scrollAngle;
        int allItems = getTabCount();
        if (allItems <= 1) {
            scrollAngle = 0.0f;
        } else if (this.pendingScroll != null) {
            float itemAngle = 40.0f;
            PendingScroll scroll = this.pendingScroll;
            float normalizedProgress = PendingScroll.normalize(scroll.getProgress());
            if (scroll.reversed) {
                normalizedProgress = -normalizedProgress;
            }
            scrollAngle = itemAngle * normalizedProgress;
        } else {
            float itemsReverse = allItems - 1;
            float itemIndex = this.selectedIndex;
            int maxScroll = getMaxScroll();
            float progress = maxScroll > 0 ? (float) this.scrollPosition / maxScroll : 0.0f;
            scrollAngle = (itemIndex - (progress * itemsReverse)) * 40.0f;
        }
        return scrollAngle;
    }

    /**
     * A third of the width, bumped up to the next even number: 720 gives 240, and 725 gives 242.
     */
    public static int computeTabWidth(int containerWidth) {
        int tabWidth = containerWidth / 3;
        return (tabWidth & 1) == 1 ? tabWidth + 1 : tabWidth;
    }

    /**
     * Scales a value by tab width over bound: bound 720 and value 90 give 240 * 90 / 720 = 30.
     */
    public static int scaleToWidth(int bound, int value) {
        return (computeTabWidth(bound) * value) / bound;
    }

    /**
     * The tab height keeps the anchor view's aspect ratio at tab width, so an anchor of 720 by
     * 1200 with tab width 240 gives 400; the result is 0 before the anchor has been measured.
     */
    private int computeTabHeight() {
        if (this.anchorView == null) {
            this.anchorView = getRootView().findViewById(ViewIds.ANCHOR);
        }
        int controlWidth = this.anchorView.getMeasuredWidth();
        if (controlWidth == 0) {
            return 0;
        }
        return (this.anchorView.getMeasuredHeight() * computeTabWidth(this.width)) / controlWidth;
    }

    /**
     * These static accessors let code holding a container read and change its private state.
     */
    public static int getTopOffset(TabContainer container) {
        return container.topOffset;
    }

    public static PendingScroll setPendingScroll(TabContainer container, PendingScroll pendingScroll) {
        container.pendingScroll = pendingScroll;
        return pendingScroll;
    }

    public static boolean setPendingRefresh(TabContainer container, boolean pendingRefresh) {
        container.pendingRefresh = pendingRefresh;
        return pendingRefresh;
    }

    public static TabScroller getScroller(TabContainer container) {
        return container.scroller;
    }

    /**
     * Clears the bounce animator and always returns null.
     */
    public static ValueAnimator clearBounceAnimator(
TabContainer container) {
        container.bounceAnimator = null;
        return null;
    }

    public static TabMenuCallbacks getListener(TabContainer container) {
        return container.listener;
    }

    public static int getTabWidth(TabContainer container) {
        return computeTabWidth(container.width);
    }

    public static int getTabHeight(TabContainer container) {
        return container.computeTabHeight();
    }

    public static TabList getAdapter(TabContainer container) {
        return container.adapter;
    }

    public static boolean isPendingRefresh(TabContainer container) {
        return container.pendingRefresh;
    }

    /**
     * Bar content height: 1.3 times the tab height, truncated, so 400 gives 520.
     */
    private int getScaledTabHeight() {
        return (int) (computeTabHeight() * tabPadding);
    }

    private int getBarHeight() {
        return getScaledTabHeight() + this.topOffset;
    }

    /**
     * A title change is reported only when the centre tab actually changes and tabs exist.
     */
    private void updateSelectedIndex() {
        int oldIndex = this.selectedIndex;
        int newIndex = this.pendingScroll != null ? this.pendingScroll.targetIndex : getCurrentIndex();
        if (newIndex != oldIndex) {
            this.selectedIndex = newIndex;
            if (this.listener != null && getTabCount() > 0) {
                this.listener.onTabTitleChanged(getTab(this.selectedIndex));
            }
        }
    }

    public final int getCurrentIndex() {
        return getIndexForScroll(this.scrollPosition);
    }

    /**
     * Rounds to the nearest tab: with tab width 240, 359 maps to 1 and 360 to 2. A single tab, no
     * tabs or a zero width give 0, and the result is not clamped to the tab count.
     */
    private int getIndexForScroll(int scrollPosition) {
        int allCount = getTabCount();
        if (allCount > 1) {
            int width = computeTabWidth(this.width);
            if (width > 0) {
                return (width / 2 + scrollPosition) / width;
            }
            return 0;
        }
        return 0;
    }

    private int getTabCount() {
        return this.tabs.size();
    }

    public final Tab getTab(int index) {
        return (Tab) this.tabs.get(index);
    }

    public final int indexOfTab(Tab tab) {
        return this.tabs.indexOf(tab);
    }

    /**
     * Hit test that starts at the selected tab's drawn position and walks one slot at a time
     * towards screenX, staying within two tabs of the selected one; it returns -1 once it leaves
     * that range.
     */
    private int findTabAt(float screenX) {
        int itemWidth = computeTabWidth(this.width);
        int centerX = this.width / 2;
        int idx = this.selectedIndex;
        int first = Math.max(0, idx - 2);
        int last = Math.min(getTabCount() - 1, idx + 2);
        float angle = getScrollAngle();
        while (idx >= first && idx <= last) {
            float radians = 3.1415927f * angle / 180.0f;
            float x = getSlotX(radians);
            float scaledWidth = getSlotScale(radians) * itemWidth;
            float itemX = x + centerX - scaledWidth / 2.0f;
            float itemRight = scaledWidth + itemX;
            if (screenX < itemX) {
                angle -= 40.0f;
                idx--;
            } else if (screenX >= itemRight) {
                angle += 40.0f;
                idx++;
            } else {
                return idx;
            }
        }
        return -1;
    }

    /**
     * A tab's rest position: index times tab width, or 0 when there is at most one tab.
     */
    private int getScrollForIndex(int index) {
        return getTabCount() <= 1 ? 0 : computeTabWidth(this.width) * index;
    }
}
