package com.opera.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.Iterator;

import unnamed.ActivityHelper;
import unnamed.Dimens;
import unnamed.ViewIds;

/**
 * Scrolls the tab container and fades the tabs cut by its left and right edges.
 */
public class TabBar$Scroller extends HorizontalScrollView {

	private final int fadeWidth;
	private final int fadeThreshold;

	private final TabBar$Item[] edgeItems = new TabBar$Item[2];
	
	/**
	 * -1 means no scroll is pending.
	 */
	int pendingScroll = -1;

	public TabBar$Scroller(final Context context) {
		super(context);
		this.setOverScrollMode(OVER_SCROLL_NEVER);
		this.setFadingEdgeLength(0);
		fadeWidth = getResources().getDimensionPixelSize(Dimens.tabFadeWidth);
		fadeThreshold = getResources().getDimensionPixelSize(Dimens.tabFadeThreshold);
	}

	public TabBar$Scroller(final Context context, final AttributeSet attr) {
		super(context, attr);
		this.setOverScrollMode(OVER_SCROLL_NEVER);
		this.setFadingEdgeLength(0);
		fadeWidth = getResources().getDimensionPixelSize(Dimens.tabFadeWidth);
		fadeThreshold = getResources().getDimensionPixelSize(Dimens.tabFadeThreshold);
	}

	public TabBar$Scroller(final Context context, final AttributeSet attr, final int s) {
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
	 * scrollViewPoint is the scroll-content x of the edge. The close button is enabled only when
	 * enough of it shows.
	 */
	private void updateEdge(final TabBar$Item item, final boolean isLeft, final int scrollViewPoint) {
		final int itemLeft = item.getLeft();
		final int pointOnItem = scrollViewPoint - itemLeft;
		final int itemRightPointDistance = item.getRight() - scrollViewPoint;

		final View button = item.findViewById(ViewIds.tabCloseButton);
		final int buttonWidth = button.getWidth();

		int buttonPercents = 0;
		int fadeWidth = 0;
		int xOffset = 0;

		if (isLeft) {
			buttonPercents = itemRightPointDistance >= buttonWidth ? 100 : itemRightPointDistance * 100 / buttonWidth;
			if ((scrollViewPoint - itemLeft) < fadeThreshold) {
				int widthStep = this.fadeWidth * -1;
				int distance = fadeThreshold - (scrollViewPoint - itemLeft);
				// Near the item's start the fade shifts outward. With threshold 40, fadeWidth 20
				// and the edge 10 px in, distance is 30 and the shift is 30 * -20 / 40 = -15.
				fadeWidth = (distance * widthStep) / fadeThreshold;
			}
			final int x = pointOnItem + fadeWidth;
			item.setFade(x, x + this.fadeWidth, isLeft);
		} else {
			buttonPercents = itemRightPointDistance >= buttonWidth ? 0 : (buttonWidth - itemRightPointDistance) * 100 / buttonWidth;
			if (itemRightPointDistance < fadeThreshold) {
				int widthStep = this.fadeWidth;
				int distance = fadeThreshold - itemRightPointDistance;
				xOffset = (distance * widthStep) / fadeThreshold;
			}
			final int x = pointOnItem + xOffset;
			item.setFade(x - this.fadeWidth, x, isLeft);
		}

		// Integer division makes this 5 * 13 = 65.
		final int buttonThreshold = 100 / 20 * 13;
		button.setEnabled(buttonPercents >= buttonThreshold ? true : false);
		
		// Remembered so the next updateEdges resets it.
		this.edgeItems[isLeft ? 0 : 1] = item;
	}

	/**
	 * Resets the previous edge items, then finds the first item crossing the left edge. The
	 * right-edge search continues after it, so one item never takes both fades.
	 */
	final void updateEdges() {
		for (int i = 0; i < edgeItems.length; ++i) {
			final TabBar$Item item = this.edgeItems[i];
			if (item != null) {
				item.setFade(0, 0, false);
				item.findViewById(ViewIds.tabCloseButton).setEnabled(true);
				edgeItems[i] = null;
			}
		}
		final int w = this.getMeasuredWidth();
		final int left = this.getScrollX() + this.getPaddingLeft();
		final int right = left + w;
		final Iterator it = ((TabBar$Container) this.getChildAt(0)).tabViews.iterator();
		while (it.hasNext()) {
			final TabBar$Item item = (TabBar$Item) it.next();
			if (item.getRight() > left) {
				updateEdge(item, true, left);
				break;
			}
		}
		while (it.hasNext()) {
			final TabBar$Item item = (TabBar$Item) it.next();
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
		// The container is measured at exactly the viewport width but may set itself wider, which
		// is what scrolls.
		final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(w - lr, MeasureSpec.EXACTLY);
		final int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, tb, child.getLayoutParams().height);
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		this.setMeasuredDimension(w, h);
	}

	@Override
	public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		// Applied before super.onLayout and clamped to the child's width. It is cleared even when
		// there is no child.
		if (pendingScroll >= 0) {
			if (this.getChildCount() > 0) {
				final View child = getChildAt(0);
				pendingScroll = Math.min(pendingScroll, child.getMeasuredWidth());
				ActivityHelper.setFieldValue(this, "mScrollX", pendingScroll);
			}
			pendingScroll = -1;
		}
		super.onLayout(changed, l, t, r, b);
	}
}
