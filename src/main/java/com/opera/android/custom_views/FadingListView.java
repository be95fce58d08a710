/*
 * List view that draws extra on top of its rows: after the children it paints a divider bar
 * between each child of the helper's list tagged as a section end and a following child tagged as
 * a section start, then lets EdgeFader paint fading edges from this list's own edge strengths. The
 * helpers are built from the XML attributes in each constructor, and a debug overlay is created
 * lazily on the first frame while DebugOverlay.enabled is set.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import unnamed.DebugOverlay;
import unnamed.EdgeFader;
import unnamed.ListDividerHelper;
import unnamed.ViewIds;

public class FadingListView extends ListView {
	private EdgeFader fadingEdgeHelper;
	private ListDividerHelper dividerHelper;

	private DebugOverlay debugOverlay;

	/**
	 * When true, every awakenScrollBars overload returns false without calling the superclass.
	 */
	private boolean suppressScrollBars;

	private void initHelpers(Context context, AttributeSet attrs) {
		fadingEdgeHelper = EdgeFader.fromAttributes(this, context, attrs);
		dividerHelper = ListDividerHelper.create(this, context, attrs);
	}

	public FadingListView(Context context) {
		super(context);
		initHelpers(context, null);
	}

	public FadingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHelpers(context, attrs);
	}

	public FadingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHelpers(context, attrs);
	}

	@Override protected void dispatchDraw(Canvas canvas) {

		if (DebugOverlay.enabled) {
			if (debugOverlay == null) {
				debugOverlay = new DebugOverlay(getClass().getSimpleName(), this);
			}
			debugOverlay.onFrame();

		}

		// Rows are drawn first, so dividers and fades land on top of them.
		super.dispatchDraw(canvas);
		if (dividerHelper != null) {
			ListDividerHelper helper = dividerHelper;
			int childCount = helper.listView.getChildCount();
			int paddingLeft = helper.listView.getPaddingLeft();
			int paddingRight = helper.listView.getPaddingRight();
			int halfAbove = helper.dividerHeight / 2;
			// The divider is centred on the row's bottom edge, with any odd pixel below it: a
			// height of 5 gives 2 above and 3 below.
			int halfBelow = helper.dividerHeight % 2 == 0 ? halfAbove : halfAbove + 1;
			// Draw a divider below each section end that is followed by a section start.
			for (int i = 0; i < childCount; i++) {
				View child = helper.listView.getChildAt(i);
				// The last child has no next child, so a section end there draws no divider.
				View next = i + 1 < childCount ? helper.listView.getChildAt(i + 1) : null;
				if (ListDividerHelper.getBooleanTag(child, ViewIds.section_end)
						&& next != null && ListDividerHelper.getBooleanTag(next, ViewIds.section_start)) {
					int bottom = child.getBottom();
					// The bar spans the canvas width minus the left and right padding of
					// helper.listView.
					canvas.drawRect(paddingLeft, bottom - halfAbove, canvas.getWidth() - paddingRight, bottom + halfBelow, helper.dividerPaint);

				}
			}
		}
		if (fadingEdgeHelper != null) {
			fadingEdgeHelper.draw(canvas, this, getTopFadingEdgeStrength(), getBottomFadingEdgeStrength());
		}
	}

	@Override public int getVerticalFadingEdgeLength() {
		// The fade length comes from the EdgeFader built at construction.
		return fadingEdgeHelper.fadeLength;
	}

	@Override protected boolean awakenScrollBars() {
		return suppressScrollBars ? false : super.awakenScrollBars();
	}

	@Override protected boolean awakenScrollBars(int startDelay) {
		return suppressScrollBars ? false : super.awakenScrollBars(startDelay);
	}

	@Override protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
		return suppressScrollBars ? false : super.awakenScrollBars(startDelay, invalidate);
	}
}
