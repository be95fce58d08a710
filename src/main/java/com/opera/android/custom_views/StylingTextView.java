/*
 * Text view that keeps two direction-relative compound drawables on the correct sides. In
 * left-to-right layouts the start drawable goes left and the end drawable right; right-to-left
 * layouts swap them, and top and bottom drawables are kept. Attributes supply the tint color, text
 * alignment, both drawables and padding/margin parameters. onDirectionChanged re-places the
 * drawables when needed, applies those parameters and refreshes drawable state, which drives the
 * RTL state and the per-draw tinting.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.ActivityHelper;
import unnamed.ResourceIds;
import unnamed.TintHelper;
import unnamed.TouchableTextView;
import unnamed.IconDrawables;
import unnamed.LayoutDirectionHelper;
import unnamed.DirectionHost;
import unnamed.PaddingMarginParams;
import unnamed.TextDirectionHelper;
import unnamed.TextDirectionAware;

/**
 * A {@link TextView}-derivative that automatically adjusts its drawables to the direction of the
 * layout. In RTL, the start and end drawables swap sides.
 * <p/>
 * This view supports tinting of the compound drawables.
 */
public class StylingTextView extends TouchableTextView implements DirectionHost, TextDirectionAware {

	/**
	 * Extra state merged into the drawable state in right-to-left layouts, so state-list drawables
	 * and tints can select RTL variants.
	 */
	private static final int[] rtlStateSet = { ActivityHelper.rtlStateAttr };

	private final TintHelper drawableTinter;
	/**
	 * Direction the start/end drawables were last placed for; onDirectionChanged compares against
	 * it to skip re-placing them.
	 */
	private int lastLayoutDirection;
	private PaddingMarginParams tintHelper;
	final TextDirectionHelper directionHelper;
	private LayoutDirectionHelper viewStyler;

	public Drawable drawableStart;
	private Drawable drawableEnd;

	/**
	 * Max lines last given to setMaxLines().
	 */
	private int maxLines;

	public StylingTextView(Context context) {
		this(context, null);
	}

	public StylingTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StylingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		drawableTinter = TintHelper.create(this, 4);
		// Left-to-right
		lastLayoutDirection = 0;
		directionHelper = TextDirectionHelper.create(this);
		viewStyler = new LayoutDirectionHelper(context, this, attrs);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StylingTextView);
			drawableTinter.applyStyle(a, ResourceIds.StylingTextView_image_color);
			a.recycle();

			a = context.obtainStyledAttributes(attrs, ResourceIds.DirectionalText);
			directionHelper.textAlignment = a.getInteger(ResourceIds.DirectionalText_textAlignment, directionHelper.textAlignment);
			a.recycle();

			a = context.obtainStyledAttributes(attrs, ResourceIds.LayoutDirection);

			int drawableStartResId = a.getResourceId(ResourceIds.LayoutDirection_drawableStart, 0);
			int drawableEndResId = a.getResourceId(ResourceIds.LayoutDirection_drawableEnd, 0);
			drawableStart = (drawableStartResId != 0) ? IconDrawables.loadDrawable(context, drawableStartResId) : null;
			drawableEnd = (drawableEndResId != 0) ? IconDrawables.loadDrawable(context, drawableEndResId) : null;
			a.recycle();

			// setCompoundDrawables draws with each drawable's existing bounds, so they are sized
			// to their intrinsic width and height here; without this they would draw at zero size.
			setDrawableBounds(drawableStart);
			setDrawableBounds(drawableEnd);

			tintHelper = PaddingMarginParams.fromAttributes(context, attrs);
		}
	}

	public final void applyDirectionGravity(int direction) {
		setGravity(directionHelper.toGravity(direction));
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		// TextView's constructor can call onTextChanged before this subclass assigns
		// directionHelper, so it may still be null here.
		if (directionHelper != null) {
			directionHelper.update();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		viewStyler.resetDirection();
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
	public final void onDirectionChanged(boolean force) {
		// Example: with only drawableStart set and the direction going from 0 to 1, the drawable
		// moves from the left slot to the right; with neither drawable set nothing moves, even
		// when forced.
		int layoutDir = ActivityHelper.getLayoutDirection(this);
		// If layout direction changed
		if (((drawableStart != null) || (drawableEnd != null)) && (force || (layoutDir != lastLayoutDirection))) {
			updateCompoundDrawables();
		}
		if (tintHelper != null) {
			tintHelper.applyTo(this);
		}
		refreshDrawableState();
		directionHelper.refresh();
	}

	@Override
	public final boolean isRtl() {
		return ActivityHelper.isRtl(this);
	}

	private void updateCompoundDrawables() {
		int layoutDirection = ActivityHelper.getLayoutDirection(this);
		// Array order is left, top, right, bottom; indices 1 and 3 carry the top and bottom
		// drawables over unchanged.
		Drawable[] drawables = getCompoundDrawables();
		// 1 is right-to-left
		setCompoundDrawables(
				((layoutDirection == 1) ? drawableEnd : drawableStart),
				drawables[1],
				((layoutDirection == 1) ? drawableStart : drawableEnd),
				drawables[3]);
		lastLayoutDirection = layoutDirection;
	}

	private static void setDrawableBounds(Drawable drawable) {
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
	}

	/**
	 * Pass changeBounds false only when the caller has already set bounds; the drawables are
	 * placed at once, whether or not the direction changed.
	 */
	public final void setStartEndDrawables(Drawable drawableStart, Drawable drawableEnd, boolean changeBounds) {
		this.drawableStart = drawableStart;
		this.drawableEnd = drawableEnd;
		if (changeBounds) {
			setDrawableBounds(drawableStart);
			setDrawableBounds(drawableEnd);
		}
		updateCompoundDrawables();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		boolean rtl = ActivityHelper.isRtl(this);
		// Room for the RTL entry is requested from super before merging, since mergeDrawableStates
		// writes into free slots; e.g. extraSpace 0 in RTL asks super for 1.
		int extra = (rtl ? rtlStateSet.length : 0);
		int[] result = super.onCreateDrawableState(extraSpace + extra);
		return (!rtl) ? result : mergeDrawableStates(result, rtlStateSet);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		drawableTinter.refreshState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawableTinter.clear();
	}

	@Override
	@SuppressLint("WrongCall")
	public void draw(Canvas canvas) {
		// Only end-ellipsized text limited by setMaxLines to more than one line is checked; the
		// text comparison is by reference, so equal but distinct text objects count as different.
		if (getEllipsize() == TextUtils.TruncateAt.END && maxLines > 1) {
			Layout layout = getLayout();
			int lineCount = layout.getLineCount();
			if (lineCount > 0 && lineCount != maxLines && layout.getText() != getText()) {
				// The layout was built for other text; turn off ellipsizing
				setEllipsize(null);
			}
		}

		// Every non-null compound drawable gets the tint for the current drawable state before
		// super draws, with its array index telling the tinter which slot it fills.
		TintHelper tinter = drawableTinter;
		Drawable[] drawables = getCompoundDrawables();
		int[] drawableState = tinter.view.getDrawableState();
		for (int i = 0; i < drawables.length; i++) {
			Drawable drawable = drawables[i];
			if (drawable != null) {
				tinter.setStateDrawable(drawableState, i, drawable);

			}
		}

		super.draw(canvas);
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		maxLines = maxlines;
	}
}
