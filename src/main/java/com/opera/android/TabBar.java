package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.opera.android.custom_views.PrivateLinearLayout;
import com.opera.android.custom_views.PrivateStateButton;

import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.DelayedScroller;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.LayoutIds;
import unnamed.SyncedSessionsFragment;
import unnamed.Tab;
import unnamed.TabActionListener;
import unnamed.TabBarEventHandler;
import unnamed.TabBarRefreshRunnable;
import unnamed.TabList;
import unnamed.TabTouchDelegateRunnable;
import unnamed.VisibilityAnimationListener;
import unnamed.ViewIds;
import unnamed.ViewModeConstants;

/**
 * Tab strip that keeps normal and private tabs (private means MODE_COMPACT) in separate lists and
 * shows only the current mode's tabs in the container.
 */
public class TabBar extends PrivateLinearLayout implements View.OnClickListener, View.OnLongClickListener {

	public TabActionListener listener;

	private PrivateStateButton switchButton;
	private PrivateStateButton addButton;

	private TabBar$Container container;

	/**
	 * Display order of each mode's tabs.
	 */
	private final List normalTabs = new LinkedList();
	private final List privateTabs = new LinkedList();

	public List currentTabs = normalTabs;

	/**
	 * Most recently selected first. The active tab is kept out of its stack while it is active.
	 */
	public final List normalStack = new LinkedList();
	private final List privateStack = new LinkedList();

	/**
	 * currentTabs and currentStack always point at the same mode's pair. isPrivateMode compares
	 * currentTabs by identity.
	 */
	public List currentStack = normalStack;

	private Tab activeTab;

	public DelayedScroller flasher;

	private boolean suppressEvents;

	private boolean ready;

	private int savedScrollX;

	private int lastWidth;

	public static void selectAddButtonOf(final TabBar bar) {
		bar.selectAddButton();
	}

	// blinks the switch button the given number of times
	public static void flashSwitchButton(final TabBar bar, final int count) {
		final AlphaAnimation animation = new AlphaAnimation(1.0F, 0.25F);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(70L);
		// With REVERSE each blink is a fade out and a fade back. For count 2 the repeat count is
		// 3, giving 4 runs, which is 2 blinks.
		animation.setRepeatCount(count * 2 - 1);
		animation.setRepeatMode(Animation.REVERSE);
		final View button = bar.switchButton;
		animation.setAnimationListener(new VisibilityAnimationListener(bar, button));
		button.setVisibility(View.VISIBLE);
		button.startAnimation(animation);
	}

	public static void removeTab(final TabBar bar, final Tab tab) {
		if (tab == bar.activeTab) {
			bar.replaceSelection(null);
		} else if (!bar.currentStack.remove(tab)) {
			(bar.currentStack == bar.normalStack ? bar.privateStack : bar.normalStack).remove(tab);
		}
		final boolean isPrivate = isPrivateTab(tab);
		(isPrivate ? bar.privateTabs : bar.normalTabs).remove(tab);
		// The switch button stays visible only while at least one private tab exists.
		bar.switchButton.setVisibility(bar.privateTabs.size() > 0 ? View.VISIBLE : View.GONE);
		// Only the displayed mode's tabs have views in the container.
		if (bar.isPrivateMode() == isPrivate) {
			final TabBar$Container c = bar.container;
			final View tabView = c.findTabView(tab);
			// A hidden container would not run the collapse animation, so the view is removed at
			// once.
			if (!c.isShown()) {
				c.removeView(tabView);
			} else {
				c.bringOthersToFront(tabView);
				int width;
				if (c.animatingViews.contains(tabView)) {
					// interrupt the running insert animation and collapse from the current width
					c.animatingViews.remove(tabView);
					if (tabView == c.pendingView) {
						c.pendingView = null;
					}
					// During an insert, the layout-params width is the value the width animation
					// drives, so the collapse starts from there.
					width = tabView.getLayoutParams().width;
					final AnimationSet animSet = (AnimationSet) tabView.getAnimation();
					// The insert listener is detached before cancelling so its end handling does
					// not act on a view that is now collapsing.
					animSet.setAnimationListener(null);
					((Animation) animSet.getAnimations().get(0)).cancel();
					tabView.clearAnimation();
				} else {
					width = tabView.getWidth();
				}
				tabView.startAnimation(c.createCollapseAnimation(tabView, width));
				// While in animatingViews, measure and layout size the view by its layout-params
				// width.
				c.animatingViews.add(tabView);
			}
		}
	}

	public static void addTabTo(final TabBar bar, final Tab tab, final Tab afterTab) {
		bar.addTab(tab, afterTab);
	}

	public static void updateDescriptionsOf(final TabBar bar, final boolean isPrivate) {
		bar.updateDescriptions(isPrivate);
	}

	public static PrivateStateButton getAddButton(final TabBar bar) {
		return bar.addButton;
	}

	public static void replaceSelectionOf(final TabBar bar, final Tab tab) {
		bar.replaceSelection(tab);
	}

	public static Tab setActiveTab(final TabBar bar, final Tab tab) {
		bar.activeTab = tab;
		return tab;
	}

	public static void updateContentDescriptionOf(final TabBar bar) {
		bar.updateContentDescription();
	}

	public static boolean checkPrivate(final Tab tab) {
		return isPrivateTab(tab);
	}

	public static List getPrivateTabs(final TabBar bar) {
		return bar.privateTabs;
	}

	public static PrivateStateButton getSwitchButton(final TabBar bar) {
		return bar.switchButton;
	}

	public static boolean isBarPrivate(final TabBar bar) {
		return bar.isPrivateMode();
	}

	public static TabBar$Container getContainer(final TabBar bar) {
		return bar.container;
	}

	public static boolean markReady(final TabBar bar) {
		bar.ready = true;
		return true;
	}

	public static List getPrivateStack(final TabBar bar) {
		return bar.privateStack;
	}

	public static int resetSavedScrollX(final TabBar bar) {
		bar.savedScrollX = 0;
		return 0;
	}

	public static List getCurrentTabs(final TabBar bar) {
		return bar.currentTabs;
	}

	public static TabActionListener getListener(final TabBar bar) {
		return bar.listener;
	}

	public static Tab getActiveTab(final TabBar bar) {
		return bar.activeTab;
	}

	public static List getCurrentStack(final TabBar bar) {
		return bar.currentStack;
	}

	public TabBar(final Context context) {
		super(context);
		this.flasher = new DelayedScroller(this, (byte) 0);
	}

	public TabBar(final Context context, final AttributeSet attr) {
		super(context, attr);
		this.flasher = new DelayedScroller(this, (byte) 0);
	}

	public TabBar(final Context context, final AttributeSet attr, final int s) {
		super(context, attr);
		this.flasher = new DelayedScroller(this, (byte) 0);
	}

	/**
	 * Builds the bar only when both tab lists are empty and the source has tabs. Otherwise it
	 * drops running animations and sets lastWidth to 0 so the next onLayout sees a width change
	 * and posts a refresh.
	 */
	public final void updateTabs(final TabList tabs) {
		this.setVisibility(View.VISIBLE);
		View panel = this.getRootView().findViewById(ViewIds.tabBarArea);
		panel.setVisibility(View.VISIBLE);
		View syncButton = this.findViewById(ViewIds.syncButton);
		syncButton.setVisibility(View.VISIBLE);
		final List allTabs = tabs.getTabs();
		if (this.normalTabs.size() <= 0 && allTabs.size() != 0 && this.privateTabs.size() <= 0) {
			final Tab newActiveTab = tabs.getActiveTab();
			// A null active tab leaves the bar in normal mode.
			final boolean isPrivate = newActiveTab != null && isPrivateTab(newActiveTab);
			if (isPrivate != isPrivateMode()) {
				setPrivateMode(isPrivate);
			}
			// While ready is false, addTab inserts views without animation.
			ready = false;
			Tab prevTab = null;
			for (final Tab t : (List<Tab>) allTabs) {
				addTab(t, prevTab);
				prevTab = t;
			}
			switchButton.setVisibility(privateTabs.isEmpty() ? View.GONE : View.VISIBLE);
			// Adding stays enabled only below 99 tabs. onClick ignores the add button while it is
			// not selected.
			addButton.setSelected(tabs.getTabCount() < 99);
			// Runs after every tab is added, because addTab pushed each tab onto its stack and
			// selection removes the active one again.
			replaceSelection(newActiveTab);
			ready = true;
			updateDescriptions(isPrivate);
		} else {
			this.container.clearAnimations();
			lastWidth = 0;
		}
	}

	private void scrollToView(final View view) {
		final View applicableParentView = ((View) view.getParent());
		applicableParentView.post(new TabTouchDelegateRunnable(this, view, applicableParentView));
	}

	private void selectAddButton() {
		ActivityHelper.updateButtonState((PrivateStateButton) this.findViewById(ViewIds.syncButton), true);
	}

	@Override
	public void onFinishInflate() {
		this.container = (TabBar$Container) this.findViewById(ViewIds.tabContainer);
		this.container.owner = this;
		this.addButton = (PrivateStateButton) this.findViewById(ViewIds.addTabButton);
		this.addButton.setOnClickListener(this);
		this.addButton.setOnLongClickListener(this);
		this.scrollToView(this.addButton);
		final PrivateStateButton s = (PrivateStateButton) this.findViewById(ViewIds.syncButton);
		s.setOnClickListener(this);
		this.scrollToView(s);
		s.setSelected(true);
		this.selectAddButton();
		this.switchButton = (PrivateStateButton) this.findViewById(ViewIds.switchModeButton);
		this.switchButton.setOnClickListener(this);
		this.scrollToView(this.switchButton);
		EventBus.registerOnChannel(new TabBarEventHandler(this, (byte) 0), EventChannel.Main);
		this.updateDescriptions(isPrivateMode());
	}

	/**
	 * Closing the last normal tab first creates a new normal tab, so the normal list is not left
	 * empty. Private tabs may all be closed. suppressEvents delays that insert animation by
	 * animDuration.
	 */
	public final void closeTab(final Tab tab) {
		if (!isPrivateTab(tab) && normalTabs.size() == 1) {
			suppressEvents = true;
			listener.createTab(ViewModeConstants.MODE_FULL, null);
		}
		listener.releaseTab(tab);
		suppressEvents = false;
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		if (id == ViewIds.addTabButton) {
			// Adding is ignored while any tab view is animating.
			if (TabBar$Container.getAnimatingViews(container).isEmpty() && addButton.isSelected()) {
				final int mode = isPrivateMode() ? ViewModeConstants.MODE_COMPACT : ViewModeConstants.MODE_FULL;
				listener.createTab(mode, null);
			}
		} else if (id == ViewIds.syncButton) {
			SyncedSessionsFragment.registerSync();
		} else if (id == ViewIds.switchModeButton) {
			final boolean isPrivate = isPrivateMode();
			// Stack of the mode being switched to. Its first entry is that mode's most recently
			// selected tab.
			final List stack = isPrivate ? normalStack : privateStack;
			if (stack.isEmpty()) {
				// Leaving private mode with no normal tabs creates a normal tab instead of
				// switching.
				if (isPrivate && normalTabs.isEmpty()) {
					listener.createTab(ViewModeConstants.MODE_FULL, null);
				}
			} else {
				final Tab tab = (Tab) stack.get(0);
				// Read before setPrivateMode, which overwrites savedScrollX with the current
				// position. The restored offset is therefore the one saved on the previous switch.
				final int scrollX = savedScrollX;
				setPrivateMode(!isPrivate);
				listener.closeTab(tab);
				((TabBar$Scroller) container.getParent()).pendingScroll = scrollX;
				container.scrollToTab(tab);
			}
		}
	}

	@Override
	public boolean onLongClick(final View v) {
		final int id = v.getId();
		if (id == ViewIds.addTabButton) {
			listener.onAddTabLongClick(v);
			return true;
		}
		return false;
	}

	/**
	 * The previous active tab goes to the front of currentStack, so it must belong to the current
	 * mode. The new active tab leaves its own mode's stack.
	 */
	private void replaceSelection(final Tab newActiveTab) {
		if (activeTab != null) {
			currentStack.add(0, activeTab);
			container.setTabSelected(activeTab, false);
		}
		activeTab = newActiveTab;
		if (activeTab != null) {
			(isPrivateTab(activeTab) ? privateStack : normalStack).remove(activeTab);
			container.setTabSelected(activeTab, true);
		}
		updateContentDescription();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void setPrivateMode(final boolean isPrivate) {
		super.setPrivateMode(isPrivate);
		// Saves the scroll position of the mode being left, before its views are replaced.
		savedScrollX = ((TabBar$Scroller) this.container.getParent()).getScrollX();
		// Deselects while currentStack still points at the old mode, so the old active tab lands
		// on the old stack. The caller selects a tab in the new mode.
		this.replaceSelection(null);
		if (isPrivate) {
			currentTabs = privateTabs;
			currentStack = privateStack;
		} else {
			currentTabs = normalTabs;
			currentStack = normalStack;
		}
		final TabBar$Container c = this.container;
		final List newTabs = currentTabs;
		c.clearAnimations();
		c.removeAllViews();
		// removeAllViews does not go through the removeView override, so tabViews is cleared by
		// hand.
		c.tabViews.clear();
		int tabPosition = 0;
		for (final Tab t : (List<Tab>) newTabs) {
			c.insertTab(t, tabPosition++);
		}
		this.addButton.setPrivateState(isPrivate);
		this.switchButton.setPrivateState(isPrivate);
		this.updateDescriptions(isPrivate);
	}

	private boolean isPrivateMode() {
		return this.currentTabs == privateTabs;
	}

	public static boolean isPrivateTab(final Tab tab) {
		return tab.getMode() == ViewModeConstants.MODE_COMPACT;
	}

	/**
	 * Inserts after afterTab when afterTab is in the same mode's list, otherwise at the end. The
	 * new tab goes to the top of its stack.
	 */
	private void addTab(final Tab tab, final Tab afterTab) {
		final boolean isPrivate = isPrivateTab(tab);
		final List tabs = isPrivate ? privateTabs : normalTabs;
		final List stack = isPrivate ? privateStack : normalStack;
		int index;
		boolean afterInside = afterTab != null && tabs.contains(afterTab);
		if (afterInside) {
			index = tabs.indexOf(afterTab) + 1;
		} else {
			index = tabs.size();
		}
		tabs.add(index, tab);
		stack.add(0, tab);
		if (isPrivateMode() == isPrivate) {
			if (!this.ready) {
				this.container.insertTab(tab, index);
			} else {
				final TabBar$Container c = this.container;
				// With suppressEvents set, the insert starts after animDuration, once a running
				// collapse has had time to play.
				final int startOffset = this.suppressEvents ? c.animDuration : 0;
				c.insertTabAnimated(tab, index, startOffset, 0);
			}
			// Only tabs inserted mid-list are scrolled to.
			if (afterInside) {
				this.container.scrollToTab(tab);
			}
		} else if (isPrivate) {
			if (this.switchButton.getVisibility() == View.VISIBLE) {
				this.flasher.scheduleScroll(2);
			} else {
				this.switchButton.setVisibility(View.VISIBLE);
				this.flasher.scheduleScroll(1);
			}
		}
	}

	private void updateDescriptions(final boolean isPrivate) {
		if (isPrivate) {
			this.addButton.setContentDescription(getResources().getString(LayoutIds.newPrivateTabDescription));
			this.switchButton.setContentDescription(getResources().getString(LayoutIds.showNormalTabsDescription));
		} else {
			this.addButton.setContentDescription(getResources().getString(LayoutIds.newTabDescription));
			this.switchButton.setContentDescription(getResources().getString(LayoutIds.showPrivateTabsDescription));
		}
		this.updateContentDescription();
	}

	private void updateContentDescription() {
		// The active tab 3rd of 5 normal tabs with 2 private tabs gives (3, 5, 7). With no active
		// tab the position is 0.
		final int currentTabNumber = this.currentTabs.indexOf(this.activeTab) + 1;
		final int currentCategoryTabCount = this.currentTabs.size();
		final int allCategoriesTabCount = this.normalTabs.size() + this.privateTabs.size();
		this.container.setContentDescription(getResources().getString(LayoutIds.tabPositionDescription, currentTabNumber, currentCategoryTabCount, allCategoriesTabCount));
	}

	@Override
	public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		final int width = r - l;
		// Compared before super.onLayout. The refresh is posted only when the width changed.
		final boolean redraw = width != this.lastWidth;
		this.lastWidth = width;
		super.onLayout(changed, l, t, r, b);
		if (redraw) {
			this.post(new TabBarRefreshRunnable(this));
		}
	}

}
