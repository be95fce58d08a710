/*
 * Draws a letter-tile icon for a URL: the content area is filled with one color looked up for the
 * URL in a cached color table, and the host's first letter can be drawn centered on it in a second
 * color. setUrl computes both colors and the label into iconColors and triggers layout and redraw.
 * onDraw then reads them with a paint and rect shared by all instances. When its height is
 * unconstrained the view is square.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.sync.URLColorTable;

import java.util.Locale;

import unnamed.ActivityHelper;
import unnamed.AppCore;
import unnamed.ItemInfo;
import unnamed.IntArrayHolder;
import unnamed.LayoutDirectionHelper;
import unnamed.DirectionHost;
import unnamed.PaddingMarginParams;
import unnamed.UrlUtils;
import unnamed.ViewUtils;

public class SyncedIconView extends View implements DirectionHost {

	/**
	 * Shared by every instance; onDraw resets the color, text size and rect contents before each
	 * use.
	 */
	private static final Paint iconPaint = new Paint();
	private static final Rect iconBounds = new Rect();

	static {
		iconPaint.setAntiAlias(true);
	}

	private PaddingMarginParams tintHelper;
	private LayoutDirectionHelper viewStyler;

	private final ItemInfo iconColors = new ItemInfo();
	private boolean showLetter;

	public SyncedIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showLetter = true;
		initAttributes(context, attrs);
	}

	public SyncedIconView(Context context) {
		super(context);
		showLetter = true;
		initAttributes(context, null);
	}

	public SyncedIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		showLetter = true;
		initAttributes(context, attrs);
	}

	public final void setUrl(String url, boolean showFirstLetter) {
		ItemInfo colors = iconColors;
		String host = UrlUtils.stripProtocol(url);
		// Drop a leading "m." from the host
		if (host.startsWith("m.")) {
			String prefix = url.substring(0, url.length() - host.length());
			host = host.substring(2);
			url = prefix + host;
		}
		AppCore core = AppCore.instance;
		URLColorTable colorTable;
		if (AppCore.colorTable != null) {
			colorTable = AppCore.colorTable;
		} else {
			byte[] data = core.core.A();
			colorTable = new URLColorTable(data, data.length);
			// Only a table built from data is cached
			if (data.length > 0) {
				AppCore.colorTable = colorTable;
			}
		}
		IntArrayHolder lookup = new IntArrayHolder(URLColorTable.nativeLookupColorForUrl(colorTable.nativePointer, url));
		int first = lookup.indices[0];
		int second = lookup.indices[1];

		// When the first value is not -1 the pair is swapped; onDraw fills with end and draws the
		// letter with start.
		if (first != -1) {
			int swap = first;
			first = second;
			second = swap;
		}
		colors.start = first;
		colors.end = second;
		// Example: host "example.com" gives "E"; an empty host gives "-".
		colors.label = TextUtils.isEmpty(host) ? "-" : host.substring(0, 1).toUpperCase(Locale.getDefault());
		showLetter = showFirstLetter;
		requestLayout();
		// A view whose size stays the same is laid out again but not redrawn on its own.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// Example: width 48 with an unspecified height measures 48 by 48.
		if ((MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) && width > 0) {
			setMeasuredDimension(width, width);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ViewUtils.computeContentBounds(this, iconBounds);
		iconPaint.setColor(iconColors.end);
		canvas.drawRect(iconBounds, iconPaint);
		if (showLetter) {
			// Text size is 60% of the view height, e.g. 28.8 px for a 48 px view.
			iconPaint.setTextSize(getHeight() * 0.6f);
			iconPaint.setColor(iconColors.start);
			float x = iconBounds.exactCenterX();
			float y = iconBounds.exactCenterY();
			// The center is read before this call because getTextBounds overwrites iconBounds with
			// the text's box.
			iconPaint.getTextBounds(iconColors.label, 0, iconColors.label.length(), iconBounds);
			// The box is relative to the baseline origin, so subtracting its center centers the
			// glyph; e.g. left 2 and width 20 move x left by 12, and a negative top moves y down.
			x -= iconBounds.left + iconBounds.width() / 2.0f;
			y -= iconBounds.top + iconBounds.height() / 2.0f;
			canvas.drawText(iconColors.label, x, y, iconPaint);
		}
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		viewStyler = new LayoutDirectionHelper(context, this, attrs);
		tintHelper = PaddingMarginParams.fromAttributes(context, attrs);
	}

	@Override
	public final LayoutDirectionHelper getDirectionHelper() {
		return viewStyler;
	}

	@Override
	public final DirectionHost getParentHost() {
		return ActivityHelper.findDirectionHost(this);
	}

	@Override
	public final void onDirectionChanged(boolean forceChange) {
		if (tintHelper != null) {
			tintHelper.applyTo(this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		viewStyler.resetDirection();
	}
}
