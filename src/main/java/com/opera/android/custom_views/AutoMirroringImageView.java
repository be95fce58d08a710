package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ActivityHelper;

/**
 * A custom view that works the same way as {@link android.widget.ImageView}, except
 * that it automatically mirrors itself if the view is not using LTR layout direction.
 */
public class AutoMirroringImageView extends ImageView {
	public AutoMirroringImageView(Context context) {
		super(context);
	}

	public AutoMirroringImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoMirroringImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override public void onDraw(Canvas canvas) {
		// Translating by the width and scaling x by -1 maps x to width - x: with width 100, x 10
		// draws at 90. restore() keeps the flip out of later drawing.
		canvas.save();
		if (ActivityHelper.isRtl(this)) {
			canvas.translate(getWidth(), 0);
			canvas.scale(-1, 1);
		}
		super.onDraw(canvas);
		canvas.restore();
	}
}
