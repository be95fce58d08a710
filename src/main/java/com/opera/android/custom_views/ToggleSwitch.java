/*
 * On/off switch whose state is a progress from 0 (off) to 1 (on), drawn with an inflated track,
 * thumb and two labels. The view, the track and the thumb all send touches to onTouch. A tap
 * toggles through performClick; a drag moves the progress by the finger's distance over the
 * thumb's travel and snaps to 0 or 1 on release; a cancel restores the starting state. Every
 * progress change goes through setProgress to updateViews, which colors the thumb, shows one label
 * and offsets the thumb by a margin. Children are looked up in onFinishInflate, which must run
 * before measuring or layout.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ActivityHelper;
import unnamed.ResourceIds;
import unnamed.Dimens;
import unnamed.ViewIds;
import unnamed.AppResources;
import unnamed.OnToggleListener;

/**
 * A toggle-switch-like control that shows ON/OFF labels and supports both tapping and
 * dragging the knob.
 */
public class ToggleSwitch extends FrameLayout implements View.OnTouchListener {

	private FrameLayout track;
	private FrameLayout thumb;
	private TextView onLabel;
	private TextView offLabel;

	/** Layout width (the height is always the desired height) */
	private int width;

	/** Progress going from 0 (OFF) to 1 (ON) */
	private float progress;

	/** True if user is dragging the knob */
	private boolean dragging;
	/** Initial drag mouse X position */
	private float touchStartX;
	/** Initial value of progress when drag started */
	private float touchStartProgress;
	/** Touch slop to filter small gestures */
	private float touchSlop;

	private OnToggleListener toggleListener;

	public ToggleSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public ToggleSwitch(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public ToggleSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		// Raw screen X is used because the thumb itself receives touches and moves during a drag;
		// view-relative X would shift with it.
		float x = event.getRawX();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = x;
				// The progress at touch down makes the drag relative and is the state a cancel
				// returns to.
				touchStartProgress = progress;
				break;

			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					// Example: starting on and dragged to 0.3, a cancel sets progress back to 1.
					boolean wasOn = isOn(touchStartProgress);
					dragging = false;
					setProgress(wasOn ? 1.0f : 0.0f);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Dragging starts only after moving beyond the slop; the parent is then told not
				// to intercept, so a scrolling container does not take the gesture.
				if (!dragging && Math.abs(x - touchStartX) > touchSlop) {
					dragging = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}

				if (dragging) {
					setProgress(getProgressAt(x));
				}
				break;

			case MotionEvent.ACTION_UP:
				// Example: travel 60, start 0, moved 40 px gives 0.67, which snaps to 1.
				boolean originalState = isOn(touchStartProgress);
				if (dragging) {
					dragging = false;
					setProgress(isOn(getProgressAt(x)) ? 1.0f : 0.0f);
					if (originalState != isOn(progress) && toggleListener != null) {
						OnToggleListener listener = toggleListener;
					}
				} else {
					performClick();
				}
				break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		// Flips by the current side; e.g. 0.3 counts as off and becomes 1.
		setProgress(isOn(progress) ? 0.0f : 1.0f);
		if (toggleListener != null) {
			OnToggleListener listener = toggleListener;
		}
		return super.performClick();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		setOnTouchListener(this);
		thumb = (FrameLayout) findViewById(ViewIds.toggle_switch_thumb);
		thumb.setOnTouchListener(this);
		onLabel = (TextView) findViewById(ViewIds.toggle_switch_on_label);
		offLabel = (TextView) findViewById(ViewIds.toggle_switch_off_label);
		track = (FrameLayout) findViewById(ViewIds.toggle_switch_track);
		track.setOnTouchListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is always this dimension, whatever the height spec says.
		int height = getContext().getResources().getDimensionPixelSize(Dimens.toggleHeight);
		int usedSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

		// Measure the knob to get it's intended width, and set the layout
		// width to twice that.
		thumb.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.UNSPECIFIED), usedSpec);
		int intrinsicWidth = 2 * thumb.getMeasuredWidth();
		int w = intrinsicWidth;
		int size = MeasureSpec.getSize(widthMeasureSpec);
		// Example: thumb width 40 gives 80; AT_MOST 60 yields 60, EXACTLY 100 yields 100,
		// UNSPECIFIED keeps 80.
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
			case MeasureSpec.AT_MOST:
				w = Math.min(w, size);
				break;

			case MeasureSpec.EXACTLY:
				w = size;
				break;
		}
		width = w;

		track.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), usedSpec);
		// The thumb keeps its own width whatever w is, so travel is w minus that; e.g. w 100 and
		// thumb 40 leave 60.
		thumb.measure(MeasureSpec.makeMeasureSpec(intrinsicWidth / 2, MeasureSpec.EXACTLY), usedSpec);

		setMeasuredDimension(w, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The thumb margin is set before super positions the children so this pass uses it; false
		// avoids requesting another layout from inside this one.
		updateViews(false);
		super.onLayout(changed, l, t, r, b);
	}

	private float getThumbTravel() {
		return width - thumb.getMeasuredWidth();
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		touchSlop = context.getResources().getDimension(Dimens.touchSlop);

		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ToggleSwitch);
		// This attribute picks the starting on/off state, not View enabling.
		boolean enabled = a.getBoolean(ResourceIds.ToggleSwitch_enabled, true);
		a.recycle();

		progress = enabled ? 1.0f : 0.0f;

		// Create and initialise views
		LayoutInflater i = LayoutInflater.from(context);
		i.inflate(AppResources.toggleSwitch, this);
	}

	private float getProgressAt(float x) {
		float dx = x - touchStartX;
		// Example: start 0, travel 60 and dx 30 give 0.5; the result is clamped, so dx -100 gives
		// 0.
		return Math.max(0.0f, Math.min(1.0f, dx / getThumbTravel() + touchStartProgress));
	}

	private static boolean isOn(float progress) {
		return progress >= 0.5f;
	}

	private void setProgress(float progress) {
		if (this.progress != progress) {
			this.progress = progress;
			updateViews(true);
		}
	}

	private void updateViews(boolean layout) {
		Resources res = getContext().getResources();

		int disabledColor = res.getColor(ActivityHelper.colorDisabled);
		int onColor = res.getColor(ActivityHelper.colorOn);
		int offColor = res.getColor(ActivityHelper.colorOff);

		int thumbColor = isEnabled()
			? getBlendColor(onColor, offColor, progress)
			: disabledColor;
		thumb.setBackgroundColor(thumbColor);

		// Show only the label of the current state
		onLabel.setVisibility(isOn(progress) ? View.VISIBLE : View.INVISIBLE);
		offLabel.setVisibility(isOn(progress) ? View.INVISIBLE : View.VISIBLE);

		((FrameLayout.LayoutParams) thumb.getLayoutParams()).setMargins((int) (getThumbTravel() * progress), 0, 0, 0);
		if (layout) {
			track.requestLayout();
		}

		invalidate();
	}

	/**
	 * Interpolate between two colors
	 *
	 * @param colorA begin color
	 * @param colorB end color
	 * @param factor interpolation factor
	 *
	 * @return the blended color (colorB at interpolation factor 0, colorA at 1)
	 */
	@SuppressWarnings("ResourceType")
	private static int getBlendColor(int colorA, int colorB, float factor) {
		int aR = Color.red(colorA);
		int bR = Color.red(colorB);
		int aG = Color.green(colorA);
		int bG = Color.green(colorB);
		int aB = Color.blue(colorA);
		int bB = Color.blue(colorB);

		// Each channel mixes linearly; e.g. red 255 against 0 at factor 0.25 gives 63. Color.rgb
		// makes the result fully opaque, so input alpha is dropped.
		int targetR = (int) (aR * factor + bR * (1.0f - factor));
		int targetG = (int) (aG * factor + bG * (1.0f - factor));
		int targetB = (int) (aB * factor + bB * (1.0f - factor));

		return Color.rgb(targetR, targetG, targetB);
	}
}
