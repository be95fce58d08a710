/*
 * Limits the tab strip's content to maxWidth by replacing its horizontal padding in onMeasure. The
 * amount added is remembered so that the next measure can start from the original padding. Below
 * API 11, hit rectangles and touch events are shifted by the vertical translation that
 * ActivityHelper reports. Both constructors zero a parent field before any attributes are read.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import unnamed.ActivityHelper;
import unnamed.ResourceIds;
import android.support.v4.view.PagerTabStrip;


/** Pager tab strip whose content can be limited to a maximum width. */
public class SpacingPagerTabStrip extends PagerTabStrip {
	public SpacingPagerTabStrip(Context context) {
		super(context);
		resetParentField();
	}

	public SpacingPagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetParentField();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.SpacingPagerTabStrip);
		maxWidth = typedArray.getDimensionPixelSize(ResourceIds.SpacingPagerTabStrip_maxWidth, maxWidth);
		typedArray.recycle();
	}

	private void resetParentField() {
		// Sets the parent's private int field "a" to 0 through reflection.
		Field parentField = null;
		try {
			// A missing field, or a write that fails, is ignored and leaves the parent unchanged.
			parentField = PagerTabStrip.class.getDeclaredField("a");
		} catch (NoSuchFieldException e) { }

		try {
			if (parentField != null) {
				parentField.setAccessible(true);
				parentField.setInt(this, 0);
			}
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}
	
	/**
	 * Below API 11, the hit rectangle is moved by the same translation that dispatchTouchEvent
	 * removes from events.
	 */
	@Override
	public void getHitRect(Rect outRect) {
		super.getHitRect(outRect);
		if (Build.VERSION.SDK_INT < 11) {
			float translation = ActivityHelper.getTranslationY(this);
			outRect.top += translation;
			outRect.bottom += translation;
		}
	}
	
	/**
	 * Moves the event into untranslated coordinates for the parent, then restores it so the caller
	 * sees it unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (Build.VERSION.SDK_INT < 11) {
			float translation = ActivityHelper.getTranslationY(this);
			ev.offsetLocation(0, -translation);
			boolean result = super.dispatchTouchEvent(ev);
			ev.offsetLocation(0, translation);
			return result;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * -1, or any value not above 0, means no limit.
	 */
	int maxWidth = -1;

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		
		// Removes the extra padding added by the previous measure, recovering the original
		// padding.
		int baseLeft = getPaddingLeft() - leftPaddingOffset;
		int baseRight = getPaddingRight() - rightPaddingOffset;
		int left = baseLeft;
		int right = baseRight;

		// Padding is replaced so that left plus right equals freeSpace, leaving exactly maxWidth
		// inside. Example: width 1000, maxWidth 600 and original padding of 10 per side give 200
		// per side, and the offsets store 190 each.
		if (maxWidth > 0 && maxWidth < width) {
			int freeSpace = width - maxWidth;
			left = freeSpace/2 - (right - left);
			right = freeSpace - left;
		}
		
		leftPaddingOffset = left - baseLeft;
		rightPaddingOffset = right - baseRight;

		setPadding(left, getPaddingTop(), right, getPaddingBottom());

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private int leftPaddingOffset;
	private int rightPaddingOffset;
}
