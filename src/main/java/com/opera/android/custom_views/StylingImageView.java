/*
 * Adds fullscreen, private-mode and airy entries to the drawable state, and passes that state and
 * the drawable to a tint helper before each draw. The src attribute loads through IconDrawables.
 * The delayed_src attribute loads through setImageResource, which also uses IconDrawables for
 * glyph resources, and it waits until the view is attached and not GONE. Drawing snaps fractional
 * image translation to whole pixels. A direction change reapplies the padding parameters read from
 * attributes and refreshes the drawable state.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.ActivityHelper;
import unnamed.ResourceIds;
import unnamed.TintHelper;
import unnamed.IconDrawables;
import unnamed.LayoutDirectionHelper;
import unnamed.DirectionHost;
import unnamed.PaddingMarginParams;

public class StylingImageView extends ImageView implements DirectionHost {
	private static final int[] fullScreenStateSet = new int[] { ActivityHelper.stateFullscreen };
	private static final int[] privateModeStateSet = new int[] { ActivityHelper.statePrivateMode };
	private static final int[] airyStateSet = new int[] { ActivityHelper.stateAiry };

	public final TintHelper tintHelper;
	private LayoutDirectionHelper styleHelper;
	private boolean privateMode;
	private float[] matrixValues;
	private PaddingMarginParams paddingParams;
	private int delayedSrc;
	private boolean airy;

	/**
	 * Reads two attribute sets and recycles each after use. The src image is set only after the
	 * first set is recycled; a missing src leaves the view without an image.
	 */
	public StylingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.tintHelper = TintHelper.create(this, 1);
		styleHelper = new LayoutDirectionHelper(context, this, attrs);
		paddingParams = PaddingMarginParams.fromAttributes(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StylingImageView);
		this.tintHelper.applyStyle(a, ResourceIds.StylingImageView_image_color);
		delayedSrc = a.getResourceId(ResourceIds.StylingImageView_delayed_src, 0);
		airy = a.getBoolean(ResourceIds.StylingImageView_airy, false);
		int resId = a.getResourceId(ResourceIds.StylingImageView_src, 0);
		a.recycle();
		a = context.obtainStyledAttributes(attrs, ResourceIds.Private);
		privateMode = a.getBoolean(ResourceIds.Private_private_mode, false);
		a.recycle();
		if (resId != 0) {
			setImageDrawable(IconDrawables.loadDrawable(getContext(), resId));
		}
	}

	public StylingImageView(Context context) {
		this(context, null);
	}

	public StylingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Only a real change refreshes the drawable state, which is rebuilt through
	 * onCreateDrawableState.
	 */
	public final void setPrivateMode(boolean privateMode) {
		if (privateMode != this.privateMode) {
			this.privateMode = privateMode;
			refreshDrawableState();
		}
	}

	/**
	 * The count reserves room in the array that super builds, so mergeDrawableStates has space.
	 * Example: private mode and airy without fullscreen ask for extraSpace + 2.
	 */
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		boolean fullscreen = ActivityHelper.isFullscreen(this);
		int length = fullscreen ? fullScreenStateSet.length : 0;

		if (this.privateMode) {
			length += privateModeStateSet.length;
		}

		if (this.airy) {
			length += airyStateSet.length;
		}

		int[] result = super.onCreateDrawableState(extraSpace + length);

		if (fullscreen) {
			mergeDrawableStates(result, fullScreenStateSet);
		}

		if (this.privateMode) {
			mergeDrawableStates(result, privateModeStateSet);
		}

		if (this.airy) {
			mergeDrawableStates(result, airyStateSet);
		}

		return result;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		tintHelper.refreshState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		tintHelper.clear();
	}

	@SuppressLint("WrongCall")
	@Override
	public void draw(Canvas canvas) {
		TintHelper helper = tintHelper;
		Drawable drawable = getDrawable();

		// Hands the current drawable state and the drawable to the tint helper before the normal
		// drawing pass.
		if (drawable != null) {
			helper.setStateDrawable(helper.view.getDrawableState(), 0, drawable);
		}

		super.draw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		boolean needCanvasTranslation = false;

		if (drawable != null) {
			if (matrixValues == null) {
				matrixValues = new float[9];
			}
			getImageMatrix().getValues(matrixValues);
			// The fractional part of the image translation is truncated toward zero: 10.6 gives
			// 0.6 and -3.4 gives -0.4. Translating by its negation lands the image on 10 or -3.
			float left = matrixValues[Matrix.MTRANS_X] - (int) matrixValues[Matrix.MTRANS_X];
			float top = matrixValues[Matrix.MTRANS_Y] - (int) matrixValues[Matrix.MTRANS_Y];
			
			// Only a fractional offset needs the save and translate, and the restore after
			// super.onDraw matches it.
			if (left != 0 || top != 0) {
				canvas.save();
				canvas.translate(-left, -top);
				needCanvasTranslation = true;
			}
		}
		
		super.onDraw(canvas);
		
		if (needCanvasTranslation) {
			canvas.restore();
		}
	}

	/**
	 * Loads delayed_src only while no drawable is set and the view is attached and not GONE. It is
	 * called on attach and on visibility changes, so the first call that meets these conditions
	 * loads it.
	 */
	private void updateDelayedSrc() {
		if (delayedSrc != 0 && getDrawable() == null && this.attached && getVisibility() != View.GONE) {
			setImageResource(delayedSrc);
		}
	}

	private boolean attached;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		styleHelper.resetDirection();
		this.attached = true;
		updateDelayedSrc();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.attached = false;
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		updateDelayedSrc();
	}

	/**
	 * Glyph resources go through IconDrawables instead of the platform loader.
	 */
	@Override
	public void setImageResource(int resId) {
		if (IconDrawables.isGlyphResource(getResources(), resId)) {
			setImageDrawable(IconDrawables.loadDrawable(getContext(), resId));
		} else {
			super.setImageResource(resId);
		}
	}

	@Override
	public final LayoutDirectionHelper getDirectionHelper() {
		return styleHelper;
	}

	@Override
	public final DirectionHost getParentHost() {
		return ActivityHelper.findDirectionHost(this);
	}

	@Override
	public final void onDirectionChanged(boolean isRtl) {
		// Padding parameters exist only when the attributes produced them; the state refresh runs
		// either way.
		if (paddingParams != null) {
			paddingParams.applyTo(this);
		}
		refreshDrawableState();
	}
}
