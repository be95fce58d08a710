package com.opera.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.opera.android.custom_views.FadingTextView;
import com.opera.android.custom_views.PrivateLinearLayout;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.ContainerHideAnimationListener;
import unnamed.Dimens;
import unnamed.LayoutIds;
import unnamed.Tab;
import unnamed.TabRemoveAnimationListener;
import unnamed.TabWidthAnimation;
import unnamed.UrlUtils;
import unnamed.ViewIds;
import unnamed.ViewModeConstants;

/**
 * Lays tab views out in a row itself. tabViews keeps the logical order through the addView and
 * removeView overrides, because bringChildToFront reorders the real children. Views in
 * animatingViews take their layout-params width.
 */
public class TabBar$Container extends ViewGroup implements View.OnClickListener {

	public TabBar owner;

	private int maxTabWidth;

	public int minTabWidth;

	public int availableWidth;

	public final List tabViews = new LinkedList();
	public final List animatingViews = new LinkedList();

	/**
	 * The last view given an insert animation. While it is set, measure scrolls it into view and
	 * setTabSelected skips its own scroll.
	 */
	View pendingView;

	/**
	 * Milliseconds that must pass between accepted taps on tab items.
	 */
	private final int clickDelay = 200;
	private long lastClickTime = 0;

	public final int animDuration;

	public static List getAnimatingViews(final TabBar$Container container) {
		return container.animatingViews;
	}

	public static View clearPendingView(final TabBar$Container container) {
		container.pendingView = null;
		return null;
	}

	public TabBar$Container(final Context context, final AttributeSet attr) {
		super(context, attr);
		this.animDuration = getContext().getResources().getInteger(ActivityHelper.tabAnimationDuration);
	}

	public TabBar$Container(final Context context, final AttributeSet attr, final int s) {
		super(context, attr);
		this.animDuration = getContext().getResources().getInteger(ActivityHelper.tabAnimationDuration);
	}

	public TabBar$Container(final Context context) {
		super(context);
		this.animDuration = getContext().getResources().getInteger(ActivityHelper.tabAnimationDuration);
	}

	public final void scrollToTab(final Tab activeTab) {
		final View target = this.findTabView(activeTab);
		this.requestChildFocus(target, target);
	}

	public final void scrollViewIntoView(final View view) {
		final Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
		// Zero-width views, such as a tab at the start of its insert, are not scrolled to.
		if (rect.width() > 0) {
			final TabBar$Scroller parent = (TabBar$Scroller) this.getParent();
			parent.requestChildRectangleOnScreen(view, rect, false);
		}
	}

	public final void updateTabTitle(final Tab tab) {
		// The other mode's tabs have no views in the container.
		if (TabBar.checkPrivate(tab) == TabBar.isBarPrivate(this.owner)) {
			final View tabView = findTabView(tab);
			String title = null;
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
		text.updateFade();
		tabView.findViewById(ViewIds.tabCloseButton).setVisibility(selected ? View.VISIBLE : View.GONE);
		if (selected && this.pendingView == null) {
			this.scrollViewIntoView(tabView);
		}
	}

	private int totalAnimatingWidth() {
		int v = 0;
		Iterator it = this.animatingViews.iterator();
		while (it.hasNext()) {
			v = v + ((View) it.next()).getLayoutParams().width;
		}
		return v;
	}

	public final void insertTabAnimated(final Tab tab, final int index, final int startOffset, int targetWidth) {
		final View tabView = createTabView(tab);
		// The view enters at width 0 and the width animation grows it.
		tabView.getLayoutParams().width = 0;
		addView(tabView, index);
		if (targetWidth <= 0) {
			// Computed before the view joins animatingViews, so the new view counts among the
			// non-animating tabs.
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
		// fillBefore holds width 0 and alpha 0 during the start offset.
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
	 * Raising every other view leaves tabView lowest in draw order, so it draws beneath neighbours
	 * that overlap it.
	 */
	final void bringOthersToFront(final View tabView) {
		for (View v : (List<View>) this.tabViews) {
			if (v != tabView) {
				bringChildToFront(v);
			}
		}
	}

	public final AnimationSet createCollapseAnimation(final View tabView, final int currentWidth) {
		final AnimationSet animSet = new AnimationSet(false);
		final TabWidthAnimation widthAnim = new TabWidthAnimation(tabView, currentWidth, 0);
		widthAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		widthAnim.setDuration(animDuration);
		// fillAfter keeps the view collapsed and transparent until its listener acts.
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
		super.addView(child, index);
		// Callers pass the logical index, which tabViews mirrors.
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
	 * animSum is the width taken by animating views. With 4 non-animating tabs and 600 px left
	 * after animSum, minTabWidth is returned when 4 * minTabWidth <= 600. With no non-animating
	 * tabs and non-negative space, the first branch returns minTabWidth.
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
		// Exactly two children, both animating: each is measured at minTabWidth and the container
		// takes the available width.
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
			// Width 100, 3 non-animating tabs and animSum 40 give 340. With 500 available the
			// container still takes 500.
			int measuredWidth = tabWidth * normalCount + animSum;
			if (measuredWidth < availableWidth) {
				modWidth = availableWidth;
				if (tabWidth < minTabWidth) {
					// The leftover pixels are spread one each over the first views.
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
				final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, lr, extraWidth);
				final int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, tb, height);
				tab.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
			this.setMeasuredDimension(lr + modWidth, h);
			if (pendingView != null) {
				scrollViewIntoView(pendingView);
			}
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		boolean rtl = ActivityHelper.isLayoutRtl(this);
		int left;
		final int top = this.getPaddingTop();
		final int paddingRight = r - l - this.getPaddingRight();
		left = rtl ? paddingRight : this.getPaddingLeft();
		final int childCount = this.getChildCount();
		final int animCount = this.animatingViews.size();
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
			((TabBar$Scroller) this.getParent()).updateEdges();
		} else {
			for (final View nextTabView : (List<View>) tabViews) {
				final int width = nextTabView.getMeasuredWidth();
				// An animating view is laid out at full measured width but advances the row only
				// by its layout-params width. It overlaps its neighbour and shows only part of
				// itself.
				final int visibleWidth = this.animatingViews.contains(nextTabView) ? nextTabView.getLayoutParams().width : width;
				final int offset = nextTabView.getMeasuredHeight();
				final int childLeft = rtl ? (left + width - visibleWidth - width) : left - width + visibleWidth;
				nextTabView.layout(childLeft, top, childLeft + width, top + offset);
				left = left + (rtl ? -visibleWidth : visibleWidth);
			}
			((TabBar$Scroller) this.getParent()).updateEdges();
		}
	}

	@Override
	public void onClick(final View v) {
		final int id = v.getId();
		if (id == ViewIds.tabCloseButton) {
			// Close taps are ignored while anything animates, and locked tabs are never closed.
			if (this.animatingViews.isEmpty()) {
				final Tab tab = getTabOf((View) v.getParent());
				if (!tab.isLocked()) {
					this.owner.closeTab(tab);
				}
			}
		} else if (id == ViewIds.tabItem) {
			final long currentTime = AnimationUtils.currentAnimationTimeMillis();
			// Taps within clickDelay of the last accepted tap are dropped.
			if (currentTime >= lastClickTime + clickDelay) {
				lastClickTime = currentTime;
				final Tab tab = getTabOf(v);
				if (!tab.isLocked()) {
					this.owner.listener.closeTab(tab);
				}
			}
		}
	}

	private View createTabView(final Tab tab) {
		// Not attached here; addView attaches it at the chosen index.
		final View tabView = LayoutInflater.from(getContext()).inflate(LayoutIds.tabBarItem, this, false);
		tabView.setTag(ViewIds.tabTag, tab);
		tabView.setOnClickListener(this);
		tabView.findViewById(ViewIds.tabCloseButton).setOnClickListener(this);
		((PrivateLinearLayout) tabView).setPrivateMode(tab.getMode() == ViewModeConstants.MODE_COMPACT);
		return tabView;
	}

	public final void clearAnimations() {
		for (View v : (List<View>) this.animatingViews) {
			v.clearAnimation();
		}
		this.animatingViews.clear();
		this.pendingView = null;
	}

	/**
	 * Matches by identity; returns null when no view holds the tab.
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
