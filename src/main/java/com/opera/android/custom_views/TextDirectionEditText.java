/*
 * Edit text that takes its direction from the nearest DirectionHost. On attach it joins the host's
 * LayoutDirectionHelper listeners and refreshes its text direction if that direction is already
 * resolved; on detach it leaves and drops the helper. isRtl answers false while detached. Text
 * changes update the text direction helper and switch horizontal scrolling.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import unnamed.ActivityHelper;
import unnamed.ResourceIds;
import unnamed.LayoutDirectionHelper;
import unnamed.DirectionHost;
import unnamed.DirectionalInput;
import unnamed.TextDirectionHelper;
import unnamed.TextDirectionAware;

public class TextDirectionEditText extends EditText implements DirectionalInput, TextDirectionAware {

	private final TextDirectionHelper directionHelper;
	private LayoutDirectionHelper viewStyler;

	public TextDirectionEditText(Context context) {
		super(context);
		this.directionHelper = TextDirectionHelper.create(this);
		initAttributes(context, null);
	}

	public TextDirectionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.directionHelper = TextDirectionHelper.create(this);
		initAttributes(context, attrs);
	}

	public TextDirectionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.directionHelper = TextDirectionHelper.create(this);
		initAttributes(context, attrs);
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		// EditText's constructor can call onTextChanged before directionHelper is assigned, so it
		// may still be null here.
		if (directionHelper != null) {
			directionHelper.update();
		}
		// Horizontal scrolling is turned off only for empty text with right gravity
		int gravity = getGravity();
		// The mask drops the relative flag, so END counts as RIGHT too; e.g. empty text with END
		// gravity turns scrolling off, while any text turns it back on.
		boolean gravityRight = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
		setHorizontallyScrolling(!TextUtils.isEmpty(text) || !gravityRight);
	}

	@Override
	public final void updateDirection() {
		directionHelper.refresh();
	}

	@Override
	public final boolean isRtl() {
		return (viewStyler != null) ? viewStyler.isRtl() : false;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		DirectionHost parent = ActivityHelper.findDirectionHost(this);
		if (parent != null) {
			// The helper belongs to the parent host; this view only registers as a listener and
			// removes itself on detach.
			viewStyler = parent.getDirectionHelper();
			viewStyler.listeners.add(this);
			// If the direction is not resolved yet, the refresh waits for a later updateDirection
			// call.
			if (viewStyler.directionResolved) {

	            updateDirection();
	        }
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (viewStyler != null) {
			viewStyler.listeners.remove(this);
			viewStyler = null;
		}
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.DirectionalText);
	        directionHelper.textAlignment = a.getInteger(ResourceIds.DirectionalText_textAlignment,
	            directionHelper.textAlignment);
	    	a.recycle();
		}
	}
}
