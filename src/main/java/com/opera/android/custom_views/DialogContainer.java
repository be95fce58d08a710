/*
 * Full-size backdrop that measures its first child to a width set by a per-orientation percentage
 * or by default padding, and to a height inset by vertical padding, then centres it. The sizes
 * come from XML attributes read once at construction. Clicks on the backdrop dismiss the top entry
 * of the host's dialog stack unless dismissGuard reports ready, and that path casts the Context to
 * AdController.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ActivityHelper;
import unnamed.AdController;
import unnamed.AdFilter;
import unnamed.ResourceIds;
import unnamed.StateProvider;

public class DialogContainer extends ViewGroup implements View.OnClickListener {
	/**
	 * When non-null and ready, backdrop clicks are ignored.
	 */
	public StateProvider dismissGuard;

	private int defaultPadding;
	private int minHorizPadding, maxWidthPercentPortrait, maxWidthPercentLandscape, minVertPaddingPortrait, minVertPaddingLandscape;

	public DialogContainer(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public DialogContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public DialogContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// defaultPadding is always read; without attributes every other size stays 0, so the child
		// width falls back to defaultPadding on each side.
		defaultPadding = getResources().getDimensionPixelSize(AdFilter.big_dialog_padding);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.DialogContainer);

			final Resources res = getResources();
			final int minHorizPaddingRes = a.getResourceId(ResourceIds.DialogContainer_minHorizPad, 0);
			final int minVertPaddingPortraitRes = a.getResourceId(ResourceIds.DialogContainer_minVertPadPortrait, 0);
			final int minVertPaddingLandscapeRes = a.getResourceId(ResourceIds.DialogContainer_minVertPadLandscape, 0);
			// A padding attribute that holds a resource reference is resolved with
			// ActivityHelper.resolveResourceId and read from resources; otherwise it is read as a
			// plain dimension, 0 if absent.
			minHorizPadding = (minHorizPaddingRes == 0? a.getDimensionPixelSize(ResourceIds.DialogContainer_minHorizPad, 0) : res.getDimensionPixelSize(ActivityHelper.resolveResourceId(minHorizPaddingRes)));
			minVertPaddingPortrait = (minVertPaddingPortraitRes == 0? a.getDimensionPixelSize(ResourceIds.DialogContainer_minVertPadPortrait, 0) : res.getDimensionPixelSize(ActivityHelper.resolveResourceId(minVertPaddingPortraitRes)));
			minVertPaddingLandscape = (minVertPaddingLandscapeRes == 0? a.getDimensionPixelSize(ResourceIds.DialogContainer_minVertPadLandscape, 0) : res.getDimensionPixelSize(ActivityHelper.resolveResourceId(minVertPaddingLandscapeRes)));
			// Percentages of the parent width; 0 or absent means defaultPadding is used instead.
			maxWidthPercentLandscape = a.getInteger(ResourceIds.DialogContainer_maxWidthPercentLandscape, 0);
			maxWidthPercentPortrait = a.getInteger(ResourceIds.DialogContainer_maxWidthPercentPortrait, 0);

			a.recycle();
		}
	}

	@Override public void onFinishInflate() {
		// The container listens to its own clicks, so taps that reach it go to onClick.
		setOnClickListener(this);
	}

	@Override public void dispatchSetPressed(boolean pressed) {
		/*
		 * Do nothing, so the pressed state is not passed on to the child.
		 */
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

		// The container takes the full spec sizes whatever their mode.
		setMeasuredDimension(parentWidth, parentHeight);

		final int vertPad;
		final int padding;
		// A square parent counts as portrait.
		boolean landscape = parentWidth > parentHeight;
		int maxPercent = landscape ? maxWidthPercentLandscape : maxWidthPercentPortrait;

		if (landscape) {
			vertPad = minVertPaddingLandscape;

			// padding holds the child width. For example, 80 percent of 1080 gives 864; with no
			// percent set, defaultPadding is left on each side.
			padding = (maxPercent > 0) ?
					parentWidth * maxPercent / 100 :
					parentWidth - defaultPadding * 2;
		} else {
			vertPad = minVertPaddingPortrait;

			padding = (maxPercent > 0) ?
					parentWidth * maxPercent / 100 :
					parentWidth - defaultPadding * 2;
		}

		final int minPadding = minHorizPadding * 2;
		// minHorizPadding still limits the width: 1080 wide, 984 from a defaultPadding of 48 and a
		// minHorizPadding of 80 give a child width of 920.
		final int maxChildWidth = Math.min(padding, parentWidth - minPadding);
		final int maxChildHeight = parentHeight - vertPad * 2;

		final int childWidthSpec = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
		// Both child specs are EXACTLY, so the child fills the computed box; only child 0 is
		// measured and laid out.
		final int childHeightSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);

		final View child = getChildAt(0);
		measureChild(child, childWidthSpec, childHeightSpec);
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final View child = getChildAt(0);

		int width = child.getMeasuredWidth();
		int height = child.getMeasuredHeight();
		// Centred within this view's own bounds, so a 920-wide child in a 1080-wide container
		// starts at x 80.
		int x = (r - l - width)/2;
		int y = (b - t - height)/2;

		child.layout(x, y, x + width, y + height);
	}

	@Override public void onClick(View v) {
		if (dismissGuard == null || !dismissGuard.isReady()) {
			((AdController) getContext()).getDialogStack().dismissTop();
		}
	}
}
