package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import unnamed.ResourceIds;
import unnamed.IconDrawables;
import unnamed.Dimens;
import unnamed.AppResources;

/**
 * Button that draws the tab count over its icon; at 99 or more it switches icon and draws no
 * number.
 */
public class TabCountButton extends OrientationButton {

	/** Text paint */
	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	/** Text size resource in case @p textSizePx is undefined */
	private int textSizeRes;

	/** Text size in pixels to draw text */
	private int textSizePx;

	/** Text color; if null, the paint color is left unchanged */
	private ColorStateList textColor;

	/** Text position adjustment */
	private float adjustLeft;
	/** Text position adjustment */
	private float adjustTop;
	/** Text position adjustment resource in case @p adjustLeft is undefined */
	private int adjustLeftRes;
	/** Text position adjustment resource in case @p adjustTop is undefined */
	private int adjustTopRes;

	/** Text bounds */
	private final Rect textBounds = new Rect();

	/** Tab count */
	private int count;

	/** Drawable currently set */
	private int currentIconRes;

	/** Fixed text offset for one screen configuration */
	private final boolean fixedOffset = Dimens.getScreenCode() == 213;

	/** Force portrait drawable, even when button is in landscape layout */
	private boolean forcePortrait = Boolean.FALSE;

	public TabCountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextAlign(Paint.Align.CENTER);
		readAttributes(context, attrs);
	}

	/**
	 * No attributes are read here, so text size stays 0 and no icon is set until setCount changes
	 * the count from 0.
	 */
	public TabCountButton(Context context) {
		super(context);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public TabCountButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setTextAlign(Paint.Align.CENTER);
		readAttributes(context, attrs);
	}

	/**
	 * Set tab count to draw
	 *
	 * @param count tab count to draw
	 */
	public final void setCount(int count) {
		// An unchanged count skips the icon lookup and redraw.
		if (this.count != count) {
			this.count = count;
			updateIconDrawable();
			invalidate();
		}
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count < 99) {
			int pL = getPaddingLeft();
			int pT = getPaddingTop();
			int width = getWidth() - pL - getPaddingRight();
			int height = getHeight() - pT - getPaddingBottom();
			String userText = String.format("%d", count);

			// Measure text and alignment points
			textPaint.getTextBounds(userText, 0, userText.length(), textBounds);
			// Horizontal centering relies on the CENTER alignment set in the constructors; x is
			// the padded content center plus adjustLeft.
			float x = pL + adjustLeft + width / 2.0f;
			float y = pT + adjustTop + height / 2.0f;
			// ascent() is negative, so y moves down by half of it to center the glyphs; e.g.
			// ascent -20 shifts y by 10.
			y -= textPaint.ascent() / 2.0f;

			canvas.drawText(userText, x, y, textPaint);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateTextStyle();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// Recomputed so the text color follows the new drawable state.
		updateTextStyle();
	}

	@Override
	public final void onCheckedChange(boolean state) {
		// forcePortrait pins the state passed up to true, whatever the caller gives.
		super.onCheckedChange(state || forcePortrait);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.TabCountButton);

		textSizeRes = a.getResourceId(ResourceIds.TabCountButton_text_size, 0);
		// A resource reference is resolved in updateTextStyle so it follows configuration changes;
		// a literal dimension is read once here.
		textSizePx = (textSizeRes == 0)
				? a.getDimensionPixelSize(ResourceIds.TabCountButton_text_size, 0)
				: 0;

		adjustLeftRes = a.getResourceId(ResourceIds.TabCountButton_adjust_left, 0);
		adjustTopRes = a.getResourceId(ResourceIds.TabCountButton_adjust_top, 0);

		textColor = a.getColorStateList(ResourceIds.TabCountButton_text_color);

		forcePortrait = a.getBoolean(ResourceIds.TabCountButton_force_portrait, false);

		a.recycle();

		// Applied at once so the forced state holds from construction.
		if (forcePortrait) {
			onCheckedChange(true);
		}

		updateTextStyle();
		updateIconDrawable();
	}

	private void updateTextStyle() {
		Resources res = getResources();
		// Read text size if it's not defined in literal value
		if (textSizeRes > 0) {
			textSizePx = res.getDimensionPixelSize(textSizeRes);
		}
		textPaint.setTextSize(textSizePx);

		// Setup text paint if specific color set
		if (textColor != null) {
			textPaint.setColor(textColor != null ? textColor.getColorForState(getDrawableState(), -1) : -1);
		}
		if (adjustLeftRes > 0) {
			adjustLeft = res.getDimension(adjustLeftRes);
		}
		if (adjustTopRes > 0) {
			adjustTop = res.getDimension(adjustTopRes);
		}
		// fixedOffset overrides both adjustments, including values just read from resources.
		if (fixedOffset) {
			adjustLeft = 3.0f;
			adjustTop = 2.0f;
		}
		invalidate();
	}

	private void updateIconDrawable() {
		int newIcon = (count >= 99)
				? AppResources.tabCountMany
				: AppResources.tabCountFew;
		// The icon is reloaded only when the count crosses the 99 threshold.
		if (currentIconRes != newIcon) {
			currentIconRes = newIcon;
			setImageDrawable(IconDrawables.loadDrawable(getContext(), currentIconRes));
		}
	}
}
