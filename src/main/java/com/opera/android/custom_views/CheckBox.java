/*
 * A styled text view that acts as a checkbox: it is clickable and focusable, flips its own checked
 * flag on each click, tells the optional listener, and publishes the flag as the checked drawable
 * state so state-list drawables follow it.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import unnamed.CheckBoxCallback;

public class CheckBox extends StylingTextView implements Checkable {
    public CheckBoxCallback listener;
	private boolean checked;

	public CheckBox(Context context) {
		super(context);
		setClickable(true);
		setFocusable(true);
	}

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setFocusable(true);
	}

	public CheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
		setFocusable(true);
	}

	@Override public boolean performClick() {
		// Toggling before the callback means the listener already sees the new value from
		// isChecked.
		toggle();
        if (listener != null)
            listener.onCheck(this);
		return super.performClick();
	}

	@Override public void toggle() {
		setChecked(!checked);
	}

	@Override public boolean isChecked() {
		return checked;
	}

	@Override public void setChecked(boolean checked) {
		// Only a real change refreshes the drawable state, so setting the same value twice does
		// nothing.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

	@Override public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so mergeDrawableStates has room to add the checked state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
}
