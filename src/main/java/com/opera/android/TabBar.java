/*
 * Shows the browser's tab strip, with open tabs split into normal and private groups; a tab is
 * private when its mode is MODE_COMPACT. TabBar keeps each group's display order and a recency
 * stack, and shows only the current group's tab views in Container. Container sizes and places
 * those views and animates tab insertion and removal. Scroller scrolls the Container horizontally
 * and fades the tab views cut off at either edge by calling setFade on Item views. onFinishInflate
 * must run before any other call, because every other path uses the container and buttons it looks
 * up; updateTabs fills the bar only while both groups are empty.
 */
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
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import com.opera.android.custom_views.FadingTextView;
import java.util.Iterator;
import unnamed.ContainerHideAnimationListener;
import unnamed.Dimens;
import unnamed.TabRemoveAnimationListener;
import unnamed.TabWidthAnimation;
import unnamed.UrlUtils;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.HorizontalScrollView;

public class TabBar extends PrivateLinearLayout implements View.OnClickListener, View.OnLongClickListener {

	public TabActionListener listener;

	private PrivateStateButton switchButton;
	private PrivateStateButton addButton;

	private Container container;

	/**
	 * The two display-order lists; each tab sits in exactly one of them, chosen by isPrivateTab.
	 */
	private final List normalTabs = new LinkedList();
	private final List privateTabs = new LinkedList();

	/**
	 * isPrivateMode compares this reference with privateTabs, so reassigning it is what switches
	 * modes.
	 */
	public List currentTabs = normalTabs;

	/**
	 * Recency stacks with the most recently deselected tab at index 0. replaceSelection pushes the
	 * old active tab and removes the new one, so the active tab is not kept in a stack. The switch
	 * button restores a group through get(0).
	 */
	public final List normalStack = new LinkedList();
	private final List privateStack = new LinkedList();

	public List currentStack = normalStack;

	private Tab activeTab;

	/**
	 * addTab calls scheduleScroll on this with 2 when the switch button is already visible and
	 * with 1 when it first shows it.
	 */
	public DelayedScroller flasher;

	/**
	 * Set only while closeTab replaces the last normal tab; addTab then delays the new tab's
	 * insert animation by animDuration.
	 */
	private boolean suppressEvents;

	/**
	 * While false, addTab inserts tab views at once without animation; updateTabs clears it during
	 * a bulk load.
	 */
	private boolean ready;

	/**
	 * Scroll position of the group that was last left; onClick hands it to Scroller.pendingScroll
	 * when switching back.
	 */
	private int savedScrollX;

	/**
	 * onLayout posts a refresh whenever the width differs from this; updateTabs zeroes it so the
	 * next layout always refreshes.
	 */
	private int lastWidth;

	/**
	 * selectAddButton updates the sync button through ActivityHelper, not the add button.
	 */
	public static void resetTabs(final TabBar bar) {
		bar.selectAddButton();
	}

	// blinks the switch button the given number of times
	public static void flashButton(final TabBar bar, final int count) {
		// The repeat count is count * 2 - 1 and the mode is REVERSE, so there are count dips to
		// 0.25 alpha and count returns. For count 2 that is 3 repeats after the first run, 4 runs
		// of 70 ms each, which is 280 ms.
		final AlphaAnimation animation = new AlphaAnimation(1.0F, 0.25F);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(70L);
		animation.setRepeatCount(count * 2 - 1);
		animation.setRepeatMode(Animation.REVERSE);
		final View button = bar.switchButton;
		animation.setAnimationListener(new VisibilityAnimationListener(bar, button));
		button.setVisibility(View.VISIBLE);
		button.startAnimation(animation);
	}

	/**
	 * The tab leaves its stack and its list before any view work. The view changes only when the
	 * tab's group is the one shown. It is removed at once when the container is not shown, and
	 * otherwise it collapses with an animation.
	 */
	public static void removeTab(final TabBar bar, final Tab tab) {
		if (tab == bar.activeTab) {
			bar.replaceSelection(null);
			// replaceSelection(null) has just pushed the active tab onto currentStack, so this
			// removal undoes that push.
			bar.currentStack.remove(tab);
		} else if (!bar.currentStack.remove(tab)) {
			(bar.currentStack == bar.normalStack ? bar.privateStack : bar.normalStack).remove(tab);
		}
		final boolean isPrivate = isPrivateTab(tab);
		(isPrivate ? bar.privateTabs : bar.normalTabs).remove(tab);
		// The switch button stays visible only while at least one private tab exists.
		bar.switchButton.setVisibility(bar.privateTabs.size() > 0 ? View.VISIBLE : View.GONE);
		if (bar.isPrivateMode() == isPrivate) {
			final Container c = bar.container;
			final View tabView = c.findTabView(tab);
			if (!c.isShown()) {
				c.removeView(tabView);
			} else {
				// Neighbours are drawn over the collapsing view, so the part of it that overlaps
				// its neighbour stays hidden.
				c.bringOthersToFront(tabView);
				int width;
				// When the view is still growing from an insert, that animation is stopped and the
				// collapse starts from the width it has reached.
				if (c.animatingViews.contains(tabView)) {
					// interrupt the running insert animation and collapse from the current width
					c.animatingViews.remove(tabView);
					if (tabView == c.pendingView) {
						c.pendingView = null;
					}
					// The width comes from layout params, as it does in totalAnimatingWidth for
					// animating views, not from the measured width.
					width = tabView.getLayoutParams().width;
					final AnimationSet animSet = (AnimationSet) tabView.getAnimation();
					// Detaching the listener first keeps the cancelled insert animation from
					// running its end handler.
					animSet.setAnimationListener(null);
					((Animation) animSet.getAnimations().get(0)).cancel();
					tabView.clearAnimation();
				} else {
					width = tabView.getWidth();
				}
				tabView.startAnimation(c.createCollapseAnimation(tabView, width));
				// While the view is in animatingViews, onLayout advances by its layout-param
				// width, and onClick ignores add and close clicks.
				c.animatingViews.add(tabView);
			}
		}
	}

	public static void addTabAfter(final TabBar bar, final Tab tab, final Tab afterTab) {
		bar.addTab(tab, afterTab);
	}

	public static void setDescriptions(final TabBar bar, final boolean isPrivate) {
		bar.updateDescriptions(isPrivate);
	}

	public static PrivateStateButton getAddButton(final TabBar bar) {
		return bar.addButton;
	}

	public static void selectTab(final TabBar bar, final Tab tab) {
		bar.replaceSelection(tab);
	}

	/**
	 * Sets the field directly, without touching the stacks, the selected state or the
	 * descriptions, unlike replaceSelection.
	 */
	public static Tab setActiveTab(final TabBar bar, final Tab tab) {
		bar.activeTab = tab;
		return tab;
	}

	public static void refreshDescription(final TabBar bar) {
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

	public static Container getContainer(final TabBar bar) {
		return bar.container;
	}

	public static boolean markReady(final TabBar bar) {
		bar.ready = true;
		return true;
	}

	public static List getPrivateStack(final TabBar bar) {
		return bar.privateStack;
	}

	public static int resetScrollX(final TabBar bar) {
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
	 * Makes the bar, the tab bar area and the sync button visible. Tabs are loaded only when this
	 * bar holds none and the source has some. Otherwise any running animations are cleared and
	 * lastWidth is zeroed, which forces the next onLayout to post a refresh.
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
			final boolean isPrivate = newActiveTab != null && isPrivateTab(newActiveTab);
			// The mode is switched before adding, because addTab creates views only for tabs in
			// the shown group. setPrivateMode rebuilds from a list that is still empty here.
			if (isPrivate != isPrivateMode()) {
				setPrivateMode(isPrivate);
			}
			// Keeps the bulk insert unanimated; it is set back to true only after the selection is
			// made.
			ready = false;
			Tab prevTab = null;
			for (final Tab t : (List<Tab>) allTabs) {
				// Chaining on the previous tab keeps source order within each group. For N1, P1,
				// N2: P1's predecessor N1 is not in the private list, so P1 is appended there;
				// N2's predecessor P1 is not in the normal list, so N2 is appended after N1.
				addTab(t, prevTab);
				prevTab = t;
			}
			switchButton.setVisibility(privateTabs.isEmpty() ? View.GONE : View.VISIBLE);
			// onClick ignores the add button unless it is selected, so with 99 or more tabs, new
			// tabs cannot be added from it.
			addButton.setSelected(tabs.getTabCount() < 99);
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
		// The runnable goes onto the parent's message queue, so it runs after the current
		// inflation or layout work.
		applicableParentView.post(new TabTouchDelegateRunnable(this, view, applicableParentView));
	}

	private void selectAddButton() {
		ActivityHelper.updateButtonState((PrivateStateButton) this.findViewById(ViewIds.syncButton), true);
	}

	@Override
	public void onFinishInflate() {
		// The container must be found and owned first, because updateDescriptions and every tab
		// operation use it.
		this.container = (Container) this.findViewById(ViewIds.tabContainer);
		this.container.owner = this;
		this.addButton = (PrivateStateButton) this.findViewById(ViewIds.addTabButton);
		this.addButton.setOnClickListener(this);
		// The add button is the only one with a long-click handler; onLongClick consumes only its
		// id.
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
		// The handler is given this bar and registered on the main channel for as long as the view
		// lives.
		EventBus.registerOnChannel(new TabBarEventHandler(this, (byte) 0), EventChannel.Main);
		this.updateDescriptions(isPrivateMode());
	}

	/**
	 * Closing the last normal tab first creates a replacement normal tab. suppressEvents makes
	 * that tab's insert animation wait one animDuration, so it starts after the closing tab's
	 * collapse. Private tabs get no replacement, so the private group can become empty.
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
			// Adds are ignored while any tab view is animating, and while the add button is not
			// selected (99 or more tabs).
			if (Container.getAnimatingViews(container).isEmpty() && addButton.isSelected()) {
				final int mode = isPrivateMode() ? ViewModeConstants.MODE_COMPACT : ViewModeConstants.MODE_FULL;
				listener.createTab(mode, null);
			}
		} else if (id == ViewIds.syncButton) {
			SyncedSessionsFragment.registerSync();
		} else if (id == ViewIds.switchModeButton) {
			final boolean isPrivate = isPrivateMode();
			// The stack of the group being switched to.
			final List stack = isPrivate ? normalStack : privateStack;
			if (stack.isEmpty()) {
				// An empty target stack switches nothing. The one exception is a private view with
				// no normal tabs, where a new normal tab is created.
				if (isPrivate && normalTabs.isEmpty()) {
					listener.createTab(ViewModeConstants.MODE_FULL, null);
				}
			} else {
				final Tab tab = (Tab) stack.get(0);
				// Read before setPrivateMode overwrites savedScrollX with the position of the
				// group being left, so each switch swaps the two groups' positions. Leaving normal
				// at 300 saves 300, and switching back restores 300.
				final int scrollX = savedScrollX;
				setPrivateMode(!isPrivate);
				listener.selectTab(tab);
				((Scroller) container.getParent()).pendingScroll = scrollX;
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
	 * The old active tab goes on top of currentStack, and the new one leaves its group's stack.
	 * Both tabs need views in the container, because setTabSelected uses findTabView's result
	 * directly.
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
		// Taken from the Scroller before the container is emptied and rebuilt.
		savedScrollX = ((Scroller) this.container.getParent()).getScrollX();
		// Runs before currentStack is swapped, so the deselected tab lands on the stack of the
		// group being left.
		this.replaceSelection(null);
		if (isPrivate) {
			currentTabs = privateTabs;
			currentStack = privateStack;
		} else {
			currentTabs = normalTabs;
			currentStack = normalStack;
		}
		final Container c = this.container;
		final List newTabs = currentTabs;
		// Animations are stopped before their views are removed. removeAllViews does not go
		// through the removeView override, so tabViews is cleared by hand to match the now empty
		// children.
		c.clearAnimations();
		c.removeAllViews();
		c.tabViews.clear();
		int tabPosition = 0;
		for (final Tab t : (List<Tab>) newTabs) {
			// Rebuilt without animation, in the group's display order.
			c.insertTab(t, tabPosition++);
		}
		this.addButton.setPrivateMode(isPrivate);
		this.switchButton.setPrivateMode(isPrivate);
		this.updateDescriptions(isPrivate);
	}

	private boolean isPrivateMode() {
		return this.currentTabs == privateTabs;
	}

	public static boolean isPrivateTab(final Tab tab) {
		return tab.getMode() == ViewModeConstants.MODE_COMPACT;
	}

	/**
	 * The tab goes right after afterTab when afterTab is in the same group, and at the end
	 * otherwise. For [A, B, C] with afterTab B, the index is 2, giving [A, B, T, C]. It is also
	 * pushed onto its group's stack.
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
				final Container c = this.container;
				final int startOffset = this.suppressEvents ? c.animDuration : 0;
				// Target width 0 makes insertTabAnimated compute the width itself.
				c.insertTabAnimated(tab, index, startOffset, 0);
			}
			// The scroll happens only for an explicit position; appending at the end does not
			// scroll.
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
		// Button labels name the action available from the current group.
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
		// indexOf returns -1 when there is no active tab or it is in the other group, so the
		// number reads 0. With 3 normal tabs, 2 private tabs and the second normal tab active, the
		// values are 2, 3 and 5.
		final int currentTabNumber = this.currentTabs.indexOf(this.activeTab) + 1;
		final int currentCategoryTabCount = this.currentTabs.size();
		final int allCategoriesTabCount = this.normalTabs.size() + this.privateTabs.size();
		this.container.setContentDescription(getResources().getString(LayoutIds.tabPositionDescription, currentTabNumber, currentCategoryTabCount, allCategoriesTabCount));
	}

	@Override
	public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		final int width = r - l;
		// Compared before super.onLayout, so a refresh is posted only when the width really
		// changed.
		final boolean redraw = width != this.lastWidth;
		this.lastWidth = width;
		super.onLayout(changed, l, t, r, b);
		if (redraw) {
			this.post(new TabBarRefreshRunnable(this));
		}
	}

	/**
	 * Places its tab views in a row in tabViews order. Views in animatingViews are placed using
	 * their layout-param width, which the insert and collapse animations grow or shrink.
	 */
	public static class Container extends ViewGroup implements View.OnClickListener {

		/**
		 * Set by TabBar.onFinishInflate; updateTabTitle and onClick need it.
		 */
		public TabBar owner;

		private int maxTabWidth;

		public int minTabWidth;

		/**
		 * Inner width from the latest onMeasure; computeTabWidth uses this stored value even when
		 * called outside a measure pass.
		 */
		public int availableWidth;

		public final List tabViews = new LinkedList();
		public final List animatingViews = new LinkedList();

		/**
		 * The most recently inserted animating view. While it is set, setTabSelected does not
		 * scroll, and each onMeasure scrolls this view into view instead.
		 */
		View pendingView;

		/**
		 * A tab-item click is ignored unless at least 200 ms have passed since the last accepted
		 * one.
		 */
		private final int clickDelay = 200;
		private long lastClickTime = 0;

		public final int animDuration;

		public static List getAnimatingViews(final Container container) {
			return container.animatingViews;
		}

		public static View clearPendingView(final Container container) {
			container.pendingView = null;
			return null;
		}

		public Container(final Context context, final AttributeSet attr) {
			super(context, attr);
			this.animDuration = getContext().getResources().getInteger(ActivityHelper.tabAnimationDuration);
		}

		public Container(final Context context, final AttributeSet attr, final int s) {
			super(context, attr);
			this.animDuration = getContext().getResources().getInteger(ActivityHelper.tabAnimationDuration);
		}

		public Container(final Context context) {
			super(context);
			this.animDuration = getContext().getResources().getInteger(ActivityHelper.tabAnimationDuration);
		}

		public final void scrollToTab(final Tab activeTab) {
			final View target = this.findTabView(activeTab);
			// requestChildFocus passes up to the enclosing HorizontalScrollView, which scrolls the
			// tab into view. The tab must have a view.
			this.requestChildFocus(target, target);
		}

		public final void scrollViewIntoView(final View view) {
			final Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
			// Skipped while the view has no width yet, such as a tab whose insert animation has
			// not started.
			if (rect.width() > 0) {
				final Scroller parent = (Scroller) this.getParent();
				parent.requestChildRectangleOnScreen(view, rect, false);
			}
		}

		public final void updateTabTitle(final Tab tab) {
			// Titles are updated only for tabs in the shown group, since only those have views.
			if (TabBar.checkPrivate(tab) == TabBar.isBarPrivate(this.owner)) {
				final View tabView = findTabView(tab);
				String title = null;
				// Discover URIs show a fixed string resource instead of the tab's title.
				if (UrlUtils.isDiscoverUri(tab.getUrl())) {
					title = getContext().getResources().getString(LayoutIds.discoverTitle);
				} else {
					title = tab.getTitle();
				}
				final int textColor = tabTextColor(tab, tab == TabBar.getActiveTab(this.owner));
				final TextView titleView = (TextView) tabView.findViewById(ViewIds.tabTitle);
				titleView.setText(title);
				titleView.setTextColor(textColor);
			}
		}

		public final void setTabSelected(final Tab tab, final boolean selected) {
			final View tabView = findTabView(tab);
			final int textColor = tabTextColor(tab, selected);
			tabView.setSelected(selected);
			tabView.findViewById(ViewIds.tabTitle).setSelected(selected);
			final FadingTextView text = (FadingTextView) tabView.findViewById(ViewIds.tabTitle);
			text.setTextColor(textColor);
			text.fadeEnabled = selected;
			text.resetFade();
			// Only the selected tab shows its close button and has its title fade enabled.
			tabView.findViewById(ViewIds.tabCloseButton).setVisibility(selected ? View.VISIBLE : View.GONE);
			if (selected && this.pendingView == null) {
				this.scrollViewIntoView(tabView);
			}
		}

		/**
		 * Sums layout-param widths, which are the partly animated widths, not the measured widths.
		 */
		private int totalAnimatingWidth() {
			int v = 0;
			Iterator it = this.animatingViews.iterator();
			while (it.hasNext()) {
				v = v + ((View) it.next()).getLayoutParams().width;
			}
			return v;
		}

		/**
		 * The new view starts at width 0 at the given index. targetWidth is computed before the
		 * view joins animatingViews, so computeTabWidth counts it as a normal tab. With
		 * fill-before, width 0 and alpha 0 hold during startOffset, so a delayed tab stays
		 * invisible until it grows.
		 */
		public final void insertTabAnimated(final Tab tab, final int index, final int startOffset, int targetWidth) {
			final View tabView = createTabView(tab);
			tabView.getLayoutParams().width = 0;
			addView(tabView, index);
			if (targetWidth <= 0) {
				int sum = this.totalAnimatingWidth();
				targetWidth = this.computeTabWidth(sum);
			}
			animatingViews.add(tabView);
			bringOthersToFront(tabView);
			updateTabTitle(tab);
			pendingView = tabView;
			final AnimationSet animSet = new AnimationSet(false);
			final TabWidthAnimation widthAnim = new TabWidthAnimation(tabView, 0, targetWidth);
			widthAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			widthAnim.setDuration(animDuration);
			widthAnim.setStartOffset(startOffset);
			widthAnim.setFillBefore(true);
			animSet.addAnimation(widthAnim);
			final AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(animDuration);
			alphaAnim.setStartOffset(startOffset);
			alphaAnim.setFillBefore(true);
			animSet.addAnimation(alphaAnim);
			animSet.setAnimationListener(new TabRemoveAnimationListener(this, tabView));
			tabView.startAnimation(animSet);
		}

		/**
		 * Only drawing order changes, because measure and layout walk tabViews, not the child
		 * order.
		 */
		final void bringOthersToFront(final View tabView) {
			for (View v : (List<View>) this.tabViews) {
				if (v != tabView) {
					bringChildToFront(v);
				}
			}
		}

		/**
		 * With fill-after, the view stays at width 0 and alpha 0 once done, until the listener
		 * acts on the ended animation.
		 */
		public final AnimationSet createCollapseAnimation(final View tabView, final int currentWidth) {
			final AnimationSet animSet = new AnimationSet(false);
			final TabWidthAnimation widthAnim = new TabWidthAnimation(tabView, currentWidth, 0);
			widthAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			widthAnim.setDuration(animDuration);
			widthAnim.setFillAfter(true);
			animSet.addAnimation(widthAnim);
			final AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
			alphaAnim.setDuration(animDuration);
			alphaAnim.setFillAfter(true);
			animSet.addAnimation(alphaAnim);
			animSet.setAnimationListener(new ContainerHideAnimationListener(this, tabView));
			return animSet;
		}

		@Override
		public void addView(final View child, final int index) {
			// This override keeps tabViews in step with the children; this class's own code adds
			// views only through it.
			super.addView(child, index);
			this.tabViews.add(index, child);
		}

		@Override
		public void removeView(final View view) {
			super.removeView(view);
			this.tabViews.remove(view);
		}

		public final void insertTab(final Tab tab, final int index) {
			final View tabView = createTabView(tab);
			addView(tabView, index);
			updateTabTitle(tab);
		}

		/**
		 * Normal tabs use one color whether active or not; private tabs use a separate color when
		 * active.
		 */
		public final int tabTextColor(final Tab tab, final boolean isActiveTab) {
			int textColor = 0;
			if (tab.getMode() != ViewModeConstants.MODE_COMPACT) {
				textColor = ActivityHelper.tabTextColor;
			} else {
				textColor = isActiveTab ? ActivityHelper.privateTabTextColorActive : ActivityHelper.privateTabTextColor;
			}
			return getResources().getColor(textColor);
		}

		@Override
		public void onFinishInflate() {
			final Resources r = getResources();
			this.maxTabWidth = r.getDimensionPixelSize(Dimens.maxTabWidth);
			this.minTabWidth = r.getDimensionPixelSize(Dimens.minTabWidth);
		}

		/**
		 * Free space is availableWidth minus the animating widths, shared among non-animating
		 * children. With minTabWidth 100, 3 tabs and 400 px free, 300 <= 400, so 100 is returned.
		 * With no non-animating tabs, both tests compare 0 with the same free space, so the middle
		 * branch never divides by 0.
		 */
		private int computeTabWidth(final int animSum) {
			int normalTabsCount = getChildCount() - animatingViews.size();
			if (minTabWidth * normalTabsCount <= availableWidth - animSum) {
				return minTabWidth;
			} else if (maxTabWidth * normalTabsCount <= availableWidth - animSum) {
				return (availableWidth - animSum) / normalTabsCount;
			} else {
				return maxTabWidth;
			}
		}

		@Override
		public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
			final int w = MeasureSpec.getSize(widthMeasureSpec);
			final int h = MeasureSpec.getSize(heightMeasureSpec);
			final int lr = this.getPaddingLeft() + this.getPaddingRight();
			final int tb = this.getPaddingTop() + this.getPaddingBottom();
			this.availableWidth = w - lr;
			final int animSum = this.totalAnimatingWidth();
			final int tabWidth = this.computeTabWidth(animSum);
			final int childCount = this.getChildCount();
			final int animCount = this.animatingViews.size();
			final int normalCount = childCount - animCount;
			// When there are exactly two children and both are animating, each is measured at
			// minTabWidth and the container takes the available width.
			if (childCount == 2 && animCount == 2) {
				for (View tab : (List<View>) tabViews) {
					int height = tab.getLayoutParams().height;
					final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, lr, this.minTabWidth);
					final int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, tb, height);
					tab.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				}
				this.setMeasuredDimension(availableWidth, h);
			} else {
				int modWidth;
				int remainder = 0;
				// Total content width. A smaller total is widened to the available width, and a
				// larger one makes the container wider than its Scroller so it scrolls.
				int measuredWidth = tabWidth * normalCount + animSum;
				if (measuredWidth < availableWidth) {
					modWidth = availableWidth;
					if (tabWidth < minTabWidth) {
						// When tabWidth is below minTabWidth, the leftover pixels go one each to
						// the first tabs. For example, 3 px left over gives the first three tabs
						// one extra pixel.
						remainder = (availableWidth - measuredWidth);
					}
				} else {
					modWidth = measuredWidth;
				}
				int extraWidth;
				for (View tab : (List<View>) tabViews) {
					if (remainder > 0) {
						extraWidth = tabWidth + 1;
						remainder--;
					} else {
						extraWidth = tabWidth;
					}
					int height = tab.getLayoutParams().height;
					// An exact child size in getChildMeasureSpec gives an EXACTLY spec. Animating
					// views are measured at full tabWidth as well.
					final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, lr, extraWidth);
					final int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, tb, height);
					tab.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				}
				// Re-run on every measure so a growing inserted tab stays in view.
				this.setMeasuredDimension(lr + modWidth, h);
				if (pendingView != null) {
					scrollViewIntoView(pendingView);
				}
			}
		}

		@Override
		protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
			// In right-to-left layout, placement starts at the right padding edge and moves left.
			boolean rtl = ActivityHelper.isRtl(this);
			int left;
			final int top = this.getPaddingTop();
			final int paddingRight = r - l - this.getPaddingRight();
			left = rtl ? paddingRight : this.getPaddingLeft();
			final int childCount = this.getChildCount();
			final int animCount = this.animatingViews.size();
			// Two animating children get a fixed placement from the first child's measured size
			// and the second child's layout-param width, not the running sum.
			if (childCount == 2 && animCount == 2) {
				View nextAnimatingView;
				int tabWidth = 0;
				nextAnimatingView = (View) tabViews.get(0);
				tabWidth = nextAnimatingView.getMeasuredWidth();
				int offset = nextAnimatingView.getMeasuredHeight();
				left = rtl ? paddingRight - tabWidth : this.getPaddingLeft();
				nextAnimatingView.layout(left, top, left + tabWidth, top + offset);
				int width = ((View) tabViews.get(1)).getLayoutParams().width;
				left = rtl ? paddingRight - width : this.getPaddingLeft() - tabWidth + width;
				((View) tabViews.get(1)).layout(left - tabWidth + width, top, left + tabWidth, top + offset);
				((Scroller) this.getParent()).updateEdges();
			} else {
				for (final View nextTabView : (List<View>) tabViews) {
					final int width = nextTabView.getMeasuredWidth();
					// An animating view is placed so that only its layout-param width advances the
					// row. In left-to-right layout, with width 200, visible 50 and left 0, it
					// spans -150 to 50, and the next tab starts at 50. The hidden 150 px lie under
					// the previous tab, which bringOthersToFront draws on top.
					final int visibleWidth = this.animatingViews.contains(nextTabView) ? nextTabView.getLayoutParams().width : width;
					final int offset = nextTabView.getMeasuredHeight();
					// In right-to-left layout this is left - visibleWidth. With left 500 and
					// visible 50, the view spans 450 to 650 and left moves to 450.
					final int childLeft = rtl ? (left + width - visibleWidth - width) : left - width + visibleWidth;
					nextTabView.layout(childLeft, top, childLeft + width, top + offset);
					left = left + (rtl ? -visibleWidth : visibleWidth);
				}
				((Scroller) this.getParent()).updateEdges();
			}
		}

		@Override
		public void onClick(final View v) {
			final int id = v.getId();
			if (id == ViewIds.tabCloseButton) {
				// Closing is ignored while any tab view animates, and for a tab already destroyed.
				if (this.animatingViews.isEmpty()) {
					final Tab tab = getTabOf((View) v.getParent());
					if (!tab.isDestroyed()) {
						this.owner.closeTab(tab);
					}
				}
			} else if (id == ViewIds.tabItem) {
				final long currentTime = AnimationUtils.currentAnimationTimeMillis();
				// Uses the animation clock. A click at 1000 ms is taken, one at 1150 ms is dropped
				// (before 1200), and one at 1200 ms is taken.
				if (currentTime >= lastClickTime + clickDelay) {
					lastClickTime = currentTime;
					final Tab tab = getTabOf(v);
					if (!tab.isDestroyed()) {
						this.owner.listener.selectTab(tab);
					}
				}
			}
		}

		private View createTabView(final Tab tab) {
			// The view is inflated without being attached, so the caller picks the index through
			// addView. The tag carries the Tab that getTabOf reads back.
			final View tabView = LayoutInflater.from(getContext()).inflate(LayoutIds.tabBarItem, this, false);
			tabView.setTag(ViewIds.tabTag, tab);
			tabView.setOnClickListener(this);
			tabView.findViewById(ViewIds.tabCloseButton).setOnClickListener(this);
			((PrivateLinearLayout) tabView).setPrivateMode(tab.getMode() == ViewModeConstants.MODE_COMPACT);
			return tabView;
		}

		/**
		 * The views stay as children, at whatever width their layout params last held.
		 */
		public final void clearAnimations() {
			for (View v : (List<View>) this.animatingViews) {
				v.clearAnimation();
			}
			this.animatingViews.clear();
			this.pendingView = null;
		}

		/**
		 * A linear search by tag identity; it returns null when no view holds the tab.
		 */
		public final View findTabView(final Tab tab) {
			for (View v : (List<View>) this.tabViews) {
				if (tab == getTabOf(v)) {
					return v;
				}
			}
			return null;
		}

		public static Tab getTabOf(final View view) {
			return (Tab) view.getTag(ViewIds.tabTag);
		}

	}

	/**
	 * A tab view that can fade one end. It draws its children into an offscreen layer, then erases
	 * part of them with a gradient drawn in DST_OUT mode.
	 */
	public static class Item extends PrivateLinearLayout {

		private final RectF bounds = new RectF();
		private final Paint fadePaint = new Paint();
		private final Matrix gradientMatrix = new Matrix();
		private int leftOffset;
		private int rightOffset;
		private boolean flipped;
		/**
		 * Shared by every Item and built once, using the fade width from the first Item that draws
		 * a fade. Each draw sets its local matrix before use.
		 */
		private static LinearGradient fadeGradient;

		public Item(final Context context, final AttributeSet attr) {
			super(context, attr);
		}

		public Item(final Context context, final AttributeSet attr, final int s) {
			super(context, attr, s);
		}

		public Item(final Context context) {
			super(context);
		}

		@Override
		public void onFinishInflate() {
			super.onFinishInflate();
			this.setWillNotDraw(false);
			this.setDrawingCacheEnabled(false);
			this.setAlwaysDrawnWithCacheEnabled(false);
			this.fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		}

		public final void setFade(final int leftOffset, final int rightOffset, final boolean start) {
			// Invalidates only on change. Equal offsets, such as the (0, 0) from updateEdges, turn
			// the fade off in dispatchDraw.
			if ((leftOffset != this.leftOffset) || (rightOffset != this.rightOffset) || (this.flipped != start)) {
				this.leftOffset = leftOffset;
				this.rightOffset = rightOffset;
				this.flipped = start;
				this.invalidate();
			}
		}

		@Override
		public void dispatchDraw(final Canvas canvas) {
			int bx = this.getWidth();
			// no fade when the fade range is empty or lies outside the item
			if ((this.leftOffset == this.rightOffset) || (this.leftOffset >= bx) || (this.rightOffset <= 0 )) {
				super.dispatchDraw(canvas);
			} else {
				int by = this.getHeight();
				if (fadeGradient == null) {
					final Resources res = this.getContext().getResources();
					final int fadeWidth = res.getDimensionPixelSize(Dimens.tabFadeWidth);
					fadeGradient = new LinearGradient(0, 0, fadeWidth, 0, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);
				}
				final int saveCount = canvas.getSaveCount();
				this.bounds.set(0, 0, bx, by);
				// The separate layer makes DST_OUT erase only this item's pixels, not whatever is
				// drawn behind it.
				canvas.saveLayer(this.bounds, null, Canvas.ALL_SAVE_FLAG);
				super.dispatchDraw(canvas);
				// The gradient runs from opaque black at 0 to transparent at fadeWidth and is
				// clamped outside that range. Flipped, everything left of leftOffset is erased and
				// the content fades back in over the next fadeWidth pixels. Not flipped, the
				// gradient is mirrored onto rightOffset, so content right of it is erased and
				// fades out over the fadeWidth pixels before it.
				if (this.flipped) {
					gradientMatrix.setTranslate(this.leftOffset, 0);
				} else {
					gradientMatrix.setScale(-1, 1);
					gradientMatrix.postTranslate(this.rightOffset, 0);
				}
				fadeGradient.setLocalMatrix(gradientMatrix);
				this.fadePaint.setShader(fadeGradient);
				canvas.drawRect(this.bounds, this.fadePaint);
				canvas.restoreToCount(saveCount);
			}
		}

	}

	/**
	 * Hosts the Container as child 0 and marks the items cut by its left and right edges.
	 */
	public static class Scroller extends HorizontalScrollView {

		private final int fadeWidth;
		private final int fadeThreshold;

		/**
		 * Slot 0 holds the left-edge item and slot 1 the right-edge item; updateEdges resets both
		 * before recomputing.
		 */
		private final Item[] edgeItems = new Item[2];
	
		/**
		 * -1 means no scroll is waiting; onClick sets a value that the next onLayout applies.
		 */
		int pendingScroll = -1;

		public Scroller(final Context context) {
			super(context);
			this.setOverScrollMode(OVER_SCROLL_NEVER);
			this.setFadingEdgeLength(0);
			fadeWidth = getResources().getDimensionPixelSize(Dimens.tabFadeWidth);
			fadeThreshold = getResources().getDimensionPixelSize(Dimens.tabFadeThreshold);
		}

		public Scroller(final Context context, final AttributeSet attr) {
			super(context, attr);
			this.setOverScrollMode(OVER_SCROLL_NEVER);
			this.setFadingEdgeLength(0);
			fadeWidth = getResources().getDimensionPixelSize(Dimens.tabFadeWidth);
			fadeThreshold = getResources().getDimensionPixelSize(Dimens.tabFadeThreshold);
		}

		public Scroller(final Context context, final AttributeSet attr, final int s) {
			super(context, attr, s);
			this.setOverScrollMode(OVER_SCROLL_NEVER);
			this.setFadingEdgeLength(0);
			fadeWidth = getResources().getDimensionPixelSize(Dimens.tabFadeWidth);
			fadeThreshold = getResources().getDimensionPixelSize(Dimens.tabFadeThreshold);
		}

		@Override
		protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
			this.updateEdges();
		}

		/**
		 * scrollViewPoint is the edge position in container coordinates, and pointOnItem is how
		 * far it lies inside the item. buttonPercents is the visible share of the close button.
		 * The button stays enabled at 65 percent or more: 100 / 20 * 13 is 65 in integer math.
		 */
		private void updateEdge(final Item item, final boolean isLeft, final int scrollViewPoint) {
			final int itemLeft = item.getLeft();
			final int pointOnItem = scrollViewPoint - itemLeft;
			final int itemRightPointDistance = item.getRight() - scrollViewPoint;

			final View button = item.findViewById(ViewIds.tabCloseButton);
			final int buttonWidth = button.getWidth();

			int buttonPercents = 0;
			int fadeWidth = 0;
			int xOffset = 0;

			if (isLeft) {
				// Left edge: the button is at the item's right end, so the share is the part right
				// of the edge. A 40 px button with 20 px showing gives 50, which disables it.
				buttonPercents = itemRightPointDistance >= buttonWidth ? 100 : itemRightPointDistance * 100 / buttonWidth;
				if ((scrollViewPoint - itemLeft) < fadeThreshold) {
					int widthStep = this.fadeWidth * -1;
					int distance = fadeThreshold - (scrollViewPoint - itemLeft);
					// Near the item's start, the fade moves left by up to fadeWidth. With
					// fadeWidth 20, threshold 40 and the edge 10 px in: 30 * -20 / 40 = -15, so
					// the fade spans -5 to 15.
					fadeWidth = (distance * widthStep) / fadeThreshold;
				}
				final int x = pointOnItem + fadeWidth;
				item.setFade(x, x + this.fadeWidth, isLeft);
			} else {
				// Right edge: this distance is the part of the item past the edge. With a 40 px
				// button and 10 px hidden, (40 - 10) * 100 / 40 = 75, so the button stays enabled.
				buttonPercents = itemRightPointDistance >= buttonWidth ? 0 : (buttonWidth - itemRightPointDistance) * 100 / buttonWidth;
				if (itemRightPointDistance < fadeThreshold) {
					int widthStep = this.fadeWidth;
					int distance = fadeThreshold - itemRightPointDistance;
					// When the hidden part is under the threshold, the fade moves right. With 10
					// px hidden, threshold 40 and fadeWidth 20: 30 * 20 / 40 = 15.
					xOffset = (distance * widthStep) / fadeThreshold;
				}
				final int x = pointOnItem + xOffset;
				item.setFade(x - this.fadeWidth, x, isLeft);
			}

			final int buttonThreshold = 100 / 20 * 13;
			button.setEnabled(buttonPercents >= buttonThreshold ? true : false);
		
			this.edgeItems[isLeft ? 0 : 1] = item;
		}

		/**
		 * Runs on every scroll and after every Container layout. Every tab view must be an Item
		 * for the casts to work.
		 */
		final void updateEdges() {
			for (int i = 0; i < edgeItems.length; ++i) {
				final Item item = this.edgeItems[i];
				if (item != null) {
					item.setFade(0, 0, false);
					item.findViewById(ViewIds.tabCloseButton).setEnabled(true);
					edgeItems[i] = null;
				}
			}
			final int w = this.getMeasuredWidth();
			final int left = this.getScrollX() + this.getPaddingLeft();
			final int right = left + w;
			final Iterator it = ((Container) this.getChildAt(0)).tabViews.iterator();
			while (it.hasNext()) {
				final Item item = (Item) it.next();
				// The first item ending past the left edge takes the left fade.
				if (item.getRight() > left) {
					updateEdge(item, true, left);
					break;
				}
			}
			// The same iterator continues from the item after the left one, so no item gets both
			// fades.
			while (it.hasNext()) {
				final Item item = (Item) it.next();
				if (item.getRight() >= right) {
					updateEdge(item, false, right);
					break;
				}
			}
		}

		@Override
		public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
			final View child = this.getChildAt(0);
			final int w = MeasureSpec.getSize(widthMeasureSpec);
			final int h = MeasureSpec.getSize(heightMeasureSpec);
			final int lr = this.getPaddingLeft() + this.getPaddingRight();
			final int tb = this.getPaddingTop() + this.getPaddingBottom();
			// The container gets exactly the viewport's inner width as its spec. Its own onMeasure
			// may report a wider size, which is what makes it scroll.
			final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(w - lr, MeasureSpec.EXACTLY);
			final int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, tb, child.getLayoutParams().height);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			this.setMeasuredDimension(w, h);
		}

		@Override
		public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
			if (pendingScroll >= 0) {
				if (this.getChildCount() > 0) {
					final View child = getChildAt(0);
					// Clamped to the child's measured width, then written to the field named
					// mScrollX through ActivityHelper.setFieldValue, before super.onLayout runs.
					pendingScroll = Math.min(pendingScroll, child.getMeasuredWidth());
					ActivityHelper.setFieldValue(this, "mScrollX", pendingScroll);
				}
				// The request is dropped even when there is no child, so it is never applied late.
				pendingScroll = -1;
			}
			super.onLayout(changed, l, t, r, b);
		}
	}
}
