/*
 * Draws the drawable from the Spinner_drawable attribute, centred in the padded area, mirrored
 * vertically and turned clockwise. While animating, the angle grows with uptime at one degree per
 * 3 ms, and redraws are posted at most every 50 ms. Without a drawable nothing is drawn.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;

public class Spinner extends View {
	private long lastFrameTime;
	private Drawable drawable;
	private boolean animating;
	private int centerX;
	private int centerY;
	private int startAngle;

	public Spinner(Context context) {
		super(context);
		this.animating = true;
		init(context, null);
	}

	public Spinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.animating = true;
		init(context, attrs);
	}

	public Spinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.animating = true;
		init(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (drawable != null) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			int w = width - getPaddingLeft() - getPaddingRight();
			int h = height - getPaddingTop() - getPaddingBottom();
			centerX = getPaddingLeft() + w/2;
			centerY = getPaddingTop() + h/2;
			// The bounds are centred on the origin, so the canvas translation in onDraw puts the
			// drawable's centre at the view's centre.
			drawable.setBounds(-w/2, -h/2, w/2, h/2);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable != null) {
			int rotation = 0;
			if (animating) {
				// Example: an uptime of 3000 ms gives 1000 degrees, which is 280 after the modulo.
				rotation = (int)((SystemClock.uptimeMillis()/3 + startAngle)%360);
			}
			else {
				rotation = startAngle;
			}
			canvas.save();
			// Under the vertical flip, translating by -centerY and rotating by -rotation place the
			// drawable at the centre, turned clockwise on screen by rotation.
			canvas.scale(1, -1);
			canvas.translate(centerX, -centerY);
			canvas.rotate(-rotation);
			drawable.draw(canvas);
			canvas.restore();
			// Posts a new redraw only if 50 ms have passed since the last one, so repeated draws
			// do not pile up posts.
			if (animating && SystemClock.uptimeMillis() - lastFrameTime >= 50) {
				lastFrameTime = SystemClock.uptimeMillis();
				postInvalidateDelayed(50);
			}
		}
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Spinner);
		drawable = a.getDrawable(ResourceIds.Spinner_drawable);
		invalidate();
		a.recycle();
	}
}
