/*
 * Bottom toolbar that posts event-bus requests for its navigation, home, tabs and action buttons,
 * and animates itself in and out of view. shouldBeVisible decides visibility from the hidden,
 * locked, incognito and suppressed flags, the fullscreen setting and the orientation. setHidden,
 * setSuppressed, updateIncognito, setVisibilityFlag and orientation changes all lead to
 * animateVisibility. While an animation runs, animator is non-null and the listener's keepVisible
 * holds its target. updateContentOffset tells the tab list how much room the bar takes.
 */
package com.opera.android.bar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.custom_views.OrientationButton;
import com.opera.android.custom_views.OrientationLinearLayout;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.TabCountButton;

import unnamed.ActionButtonEvent;
import unnamed.ActivityHelper;
import unnamed.AdFilter;
import unnamed.AppSettings;
import unnamed.BarAnimator;
import unnamed.BottomBarClickEvent;
import unnamed.BottomBarEventHandler;
import unnamed.BottomBarHideListener;
import unnamed.CheckedChangeListener;
import unnamed.DeviceUtils;
import unnamed.EventChannel;
import unnamed.EventBus;
import unnamed.FavoritesFragment;
import unnamed.FullscreenPref;
import unnamed.HomeAction;
import unnamed.LayoutIds;
import unnamed.OverlayPanel;
import unnamed.ShowOverlayEvent;
import unnamed.ShowTabsEvent;
import unnamed.Tab;
import unnamed.TabCountTouchEvent;
import unnamed.TabList;
import unnamed.TabSwitchDirection;
import unnamed.TabSwitchRequest;
import unnamed.ToolbarRectProvider;
import unnamed.UrlUtils;
import unnamed.ViewIds;

public class BottomNavigationBar extends OrientationLinearLayout
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private static final int[] extraStateSet = new int[] {ActivityHelper.stateExtra};
    /**
     * Listener for the end of the visibility animation; its keepVisible is compared with each new
     * target.
     */
    private final BottomBarHideListener animationListener = new BottomBarHideListener(this, (byte) 0);
    public boolean extraStateEnabled;
    public TabList tabManager;
    private boolean hidden;
    private boolean suppressed;
    private boolean locked;
    private boolean incognito;
    /**
     * Non-null while a visibility animation runs; it can be read and reset through the static
     * helpers.
     */
    private BarAnimator animator;

    public BottomNavigationBar(Context context) {
        super(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Needs an active tab. Forward and back are enabled from its history, and the home icon uses
     * the active variant while favorites are showing.
     */
    public static void updateButtons(BottomNavigationBar bottomNavigationBar) {
        Tab activeTab = bottomNavigationBar.tabManager.getActiveTab();
        bottomNavigationBar.findViewById(ViewIds.bottomForwardButton).setEnabled(activeTab.canGoForward());
        bottomNavigationBar.findViewById(ViewIds.bottomBackButton).setEnabled(activeTab.canGoBack());
        int imageId = FavoritesFragment.isFavoriteVisible(activeTab)
                ? LayoutIds.favoritesIconActive : LayoutIds.favoritesIcon;
        ((StylingImageView) bottomNavigationBar.findViewById(ViewIds.bottomHomeButton))
                .setImageResource(imageId);
    }

    public static void setTabCount(BottomNavigationBar bottomNavigationBar, int count) {
        ((TabCountButton) bottomNavigationBar.findViewById(ViewIds.bottomTabCountButton)).setCount(count);
    }

    public static void updateIncognito(BottomNavigationBar bottomNavigationBar, Tab tab) {
        if (tab.isActive()) {
            // Only active-tab changes count, and a Discover URL sets the flag. A change re-runs
            // visibility with animation.
            boolean incognito = UrlUtils.isDiscoverUri(tab.getUrl());
            if (incognito != bottomNavigationBar.incognito) {
                bottomNavigationBar.incognito = incognito;
                bottomNavigationBar.animateVisibility(true);
            }
        }
    }

    public static void setVisibilityFlag(BottomNavigationBar bottomNavigationBar,
                                         boolean visible) {
        bottomNavigationBar.animateVisibility(visible);
    }

    public static boolean shouldShow(BottomNavigationBar bottomNavigationBar) {
        return bottomNavigationBar.shouldBeVisible();
    }

    public static boolean setLocked(BottomNavigationBar bottomNavigationBar, boolean locked) {
        // While locked, animateVisibility changes nothing, so the bar stays as it is until
        // unlocked.
        bottomNavigationBar.locked = locked;
        return locked;
    }

    public static boolean isLocked(BottomNavigationBar bottomNavigationBar) {
        return bottomNavigationBar.locked;
    }

    public static BarAnimator getAnimator(BottomNavigationBar bottomNavigationBar) {
        return bottomNavigationBar.animator;
    }

    /**
     * Returns null, the value just assigned.
     */
    public static BarAnimator clearAnimator(BottomNavigationBar bottomNavigationBar) {
        return bottomNavigationBar.animator = null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Every OrientationButton among the orientable children gets this click listener.
        for (Object videoView : orientableChildren) {
            if (videoView instanceof OrientationButton) {
                ((OrientationButton) videoView).setOnClickListener(this);
            }
        }
        // The home button is a StylingImageView, not an OrientationButton: it is listened to here.
        findViewById(ViewIds.bottomHomeButton).setOnClickListener(this);
        findViewById(ViewIds.bottomTabCountButton).setOnTouchListener(this);
        findViewById(ViewIds.bottomForwardButton).setOnLongClickListener(this);
        findViewById(ViewIds.bottomBackButton).setOnLongClickListener(this);
        // The bar registers its handler as soon as it is inflated, unlike ActionBar, which waits
        // for updateLayout.
        EventBus.registerOnChannel(new BottomBarEventHandler(this, (byte) 0), EventChannel.Main);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableStates;
        if (this.extraStateEnabled) {
            // One slot is reserved for the extra state before merging it in, as in ActionBar.
            drawableStates = super.onCreateDrawableState(extraStateSet.length + extraSpace);
            mergeDrawableStates(drawableStates, extraStateSet);
        } else {
            drawableStates = super.onCreateDrawableState(extraSpace);
        }
        return drawableStates;
    }

    public final void setHidden(boolean hide) {
        // Only an actual change is applied, and then without animation.
        if (this.hidden != hide) {
            this.hidden = hide;
            animateVisibility(false);
        }
    }

    @Override
    public final void applyOrientation() {
        super.applyOrientation();
        getLayoutParams().height = getBarHeight();
        animateVisibility(true);
    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();
        // BottomBarClickEvent is posted for every click, before the button-specific event,
        // including ids that match no branch below.
        EventBus.post(new BottomBarClickEvent());
        if (buttonId == ViewIds.bottomForwardButton) {
            EventBus.post(new TabSwitchRequest(TabSwitchDirection.FORWARD));
        } else if (buttonId == ViewIds.bottomBackButton) {
            EventBus.post(new TabSwitchRequest(TabSwitchDirection.BACKWARD));
        } else if (buttonId == ViewIds.bottomHomeButton) {
            if (FavoritesFragment.isFavoriteVisible(tabManager.getActiveTab())) {
                FavoritesFragment.registerSync();
            } else {
                EventBus.post(HomeAction.SHOW);
            }
        } else if (buttonId == ViewIds.bottomTabCountButton) {
            EventBus.post(new ShowTabsEvent());
        } else if (buttonId == ViewIds.bottomActionButton) {
            EventBus.post(new ActionButtonEvent());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == ViewIds.bottomTabCountButton && event.getAction() == 0) {
            EventBus.post(new TabCountTouchEvent());
        }
        return false;
    }

    /**
     * With no history in that direction, no menu is shown and the method returns false. A visible
     * bar anchors the menu to the pressed button; a hidden bar anchors it to the root view's
     * menuAnchor.
     */
    public final boolean showMenu(boolean forward, View view) {
        Tab activeTab = this.tabManager.getActiveTab();
        if (!ActivityHelper.hasHistory(activeTab, forward)) {
            return false;
        }
        OverlayPanel menu = getVisibility() == VISIBLE ? ActivityHelper.createHistoryMenu(getContext(), activeTab,
                forward, new ToolbarRectProvider(getRootView(), view)) : ActivityHelper.createHistoryMenuAt(
                getContext(), activeTab, forward, (View) getRootView().findViewById(ViewIds.menuAnchor));
        EventBus.post(new ShowOverlayEvent(menu, true));
        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean z = false;
        int buttonId = view.getId();
        // Any back or forward long click is consumed, even when showMenu finds no history and
        // shows nothing.
        if (buttonId == ViewIds.bottomForwardButton || buttonId == ViewIds.bottomBackButton) {
            boolean z2;
            if (buttonId == ViewIds.bottomForwardButton) {
                z2 = true;
            } else {
                z2 = false;
            }
            showMenu(z2, view);
            z = true;
        }
        return z;
    }

    private int getBarHeight() {
        Resources resources = getResources();
        // Landscape uses the short height and portrait the tall one.
        return this.landscapeMode ? resources.getDimensionPixelSize(AdFilter.barHeightShort) :
                resources.getDimensionPixelSize(AdFilter.barHeightTall);
    }

    private boolean shouldBeVisible() {
        // The result is true only when hidden is set and locked, incognito and suppressed are all
        // clear. With fullscreen ON in portrait the answer is then true; with fullscreen not ON,
        // or in landscape, DeviceUtils.shouldShowBottomBar decides.
        if (this.hidden && !this.locked && !this.incognito && !this.suppressed) {
            return this.hidden && (AppSettings.getInstance().getFullscreen() != FullscreenPref.ON
                    || this.landscapeMode) ? DeviceUtils.shouldShowBottomBar() : true;
        } else {
            return false;
        }
    }

    private void animateVisibility(boolean immediate) {
        boolean show = shouldBeVisible();
        // An animation already heading to the same target is left running; otherwise it is
        // cancelled. With no animation, a bar already in the wanted state only refreshes the
        // content offset.
        if (!this.locked) {
            if (this.animator != null) {
                if (this.animationListener.keepVisible == show) {
                    return;
                }
                this.animator.cancel();
            } else if (show == (getVisibility() == VISIBLE)) {
                updateContentOffset(show);
                return;
            }
            if (!show) {
                updateContentOffset(false);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            // When immediate is true the change is animated. For a 48 px bar being shown, the
            // bottom margin becomes -48, the translation is set to 0 and animates to -48. Hiding
            // runs from -48 to 0.
            if (immediate) {
                int barHeight2 = getBarHeight();
                int startY;
                int endY;
                if (show) {
                    startY = -barHeight2;
                    endY = 0;
                } else {
                    startY = 0;
                    endY = -barHeight2;
                }
                params.bottomMargin = -barHeight2;
                setLayoutParams(params);
                this.animationListener.keepVisible = show;
                this.animator = BarAnimator.animate(this);
                this.animator.setDuration(getResources().getInteger(ActivityHelper.barAnimationDuration));
                ActivityHelper.setTranslationY(this, endY);
                this.animator.translationY(startY).setListener(this.animationListener);
                setVisibility(VISIBLE);
                this.animator.start();
                return;
            }
            // When immediate is false, showing applies at once with a zero margin and the full
            // content offset. Hiding only sets GONE, because the offset was already cleared above.
            if (show) {
                setVisibility(VISIBLE);
                params.bottomMargin = 0;
                setLayoutParams(params);
                updateContentOffset(true);
                return;
            }
            setVisibility(GONE);
        }
    }

    public final void setSuppressed(boolean suppress) {
        if (this.suppressed != suppress) {
            this.suppressed = suppress;
            animateVisibility(false);
        }
    }

    public final void updateContentOffset(boolean withToolbar) {
        // For a 48 px bar the tab list gets selectTab(48, 48, true) with the toolbar, or
        // selectTab(0, 48, false) without it.
        int offset = withToolbar ? getBarHeight() : 0;
        this.tabManager.selectTab(offset, getBarHeight(), withToolbar);
    }
}
