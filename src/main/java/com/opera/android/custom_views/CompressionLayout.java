/*
 * Shows data-savings figures: a progress circle, or a percentage text when there is no room for
 * it, beside or above a text container, with a summary line under that container whose compressed
 * size is bold. onFinishInflate finds the child views and fills the texts, onMeasure picks widths
 * for circle, container and summary according to horizontal and wrapContent, and onLayout places
 * them, mirroring their order in right-to-left layouts. The CompressionTextMeasurer helper holds
 * the extraWidth and minWidth of a horizontal measure pass, and the static accessors expose
 * private fields and methods. The event handler is registered on the event bus only while the view
 * is attached.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.mini.R;

import unnamed.ActivityHelper;
import unnamed.AdFilter;
import unnamed.ServiceLocator;
import unnamed.AppSettings;
import unnamed.CompressionEventHandler;
import unnamed.CompressionTextMeasurer;
import unnamed.DirectionHost;
import unnamed.EventBus;
import unnamed.LayoutIds;
import unnamed.PercentageViewHolder;
import unnamed.ViewIds;

public class CompressionLayout extends LayoutDirectionFrameLayout implements DirectionHost {
	/**
	 * Read on every measure and layout pass: horizontal puts circle and text side by side instead
	 * of stacking them, and wrapContent lets the text container take all width left beside the
	 * circle.
	 */
	public boolean horizontal = true;
	public boolean wrapContent = true;

	/**
	 * Read from resources in each constructor; minTextWidth and maxTextWidth bound the width given
	 * to the progress circle, and maxExtraSpace caps the side space added in vertical mode.
	 */
	private final int gap, minTextWidth, maxTextWidth, maxExtraSpace, animDuration;

	/**
	 * Original layout width of the percent text, saved at the first onMeasure().
	 */
	private Integer originalWidth = null;
	private ViewGroup leftContainer;
	private ProgressCircle progressCircle;
	private TextView percentText;
	private TextView summaryText;
	private PercentageViewHolder savingsBinding;

	private final CompressionEventHandler connectivityListener;
	/**
	 * True while the percentage text stands in for the progress circle; changed only through
	 * setProgressHidden.
	 */
	private boolean progressHidden;
	private int contentWidth;
	private int contentHeight;
	/**
	 * Horizontal space beside the text in vertical mode; onLayout shifts the container by half of
	 * it.
	 */
	private int extraSpace;

	private final CompressionTextMeasurer layoutHelper;

	/**
	 * Width left for the circle after the gap and extraWidth: a 600-wide area with a gap of 16 and
	 * a 300-wide container leaves 284.
	 */
	private static int computeSpace(CompressionLayout view, int viewWidth, int extraWidth) {
		return viewWidth - view.gap - extraWidth;
	}

	public static void measureAtMost(View view, int width) {
		measure(view, width, View.MeasureSpec.AT_MOST);
	}

	public static void updateEnabled(CompressionLayout view) {
		view.updateEnabled();
	}

	public static void setContainerWidth(CompressionLayout view, int width) {
		view.measureContainer(width);
	}

	public static void setTextWidth(CompressionLayout view, int width) {
		view.setTextWidth(width);
	}

	public static int getGap(CompressionLayout view) {
		return view.gap;
	}

	public static TextView getPercentText(CompressionLayout view) {
		return view.percentText;
	}

	public static int getAnimDuration(CompressionLayout view) {
		return view.animDuration;
	}

	public static ViewGroup getLeftContainer(CompressionLayout view) {
		return view.leftContainer;
	}

	public CompressionLayout(Context context) {
		super(context);
		// Both helpers keep a reference back to this view, and the sizes read below stay fixed for
		// the view's life.
		connectivityListener = new CompressionEventHandler(this, (byte) 0);
		layoutHelper = new CompressionTextMeasurer(this, (byte) 0);
		gap = getResources().getDimensionPixelSize(AdFilter.compression_layout_gap);
		minTextWidth = getResources().getDimensionPixelSize(AdFilter.compression_layout_min_text_width);
		maxTextWidth = getResources().getDimensionPixelSize(AdFilter.compression_layout_max_text_width);
		maxExtraSpace = getResources().getDimensionPixelSize(AdFilter.compression_layout_max_extra_width);
		animDuration = getResources().getInteger(ActivityHelper.percentage_anim_duration);
	}

	public CompressionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		connectivityListener = new CompressionEventHandler(this, (byte) 0);
		layoutHelper = new CompressionTextMeasurer(this, (byte) 0);
		gap = getResources().getDimensionPixelSize(AdFilter.compression_layout_gap);
		minTextWidth = getResources().getDimensionPixelSize(AdFilter.compression_layout_min_text_width);
		maxTextWidth = getResources().getDimensionPixelSize(AdFilter.compression_layout_max_text_width);
		maxExtraSpace = getResources().getDimensionPixelSize(AdFilter.compression_layout_max_extra_width);
		animDuration = getResources().getInteger(ActivityHelper.percentage_anim_duration);
	}

	public CompressionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		connectivityListener = new CompressionEventHandler(this, (byte) 0);
		layoutHelper = new CompressionTextMeasurer(this, (byte) 0);
		gap = getResources().getDimensionPixelSize(AdFilter.compression_layout_gap);
		minTextWidth = getResources().getDimensionPixelSize(AdFilter.compression_layout_min_text_width);
		maxTextWidth = getResources().getDimensionPixelSize(AdFilter.compression_layout_max_text_width);
		maxExtraSpace = getResources().getDimensionPixelSize(AdFilter.compression_layout_max_extra_width);
		animDuration = getResources().getInteger(ActivityHelper.percentage_anim_duration);
	}

	/**
	 * Needs onFinishInflate to have run, since the circle, summary and savingsBinding views are
	 * used directly. When the circle is hidden the percentage is shown as formatted text;
	 * otherwise the circle takes a fraction, so 42 percent becomes 0.42.
	 */
	public final void updateText() {
		int progress = AdFilter.getSavingsPercentage();
		if (progressHidden) {
			final PercentageViewHolder t = this.savingsBinding;
			final Context context = t.percentageView.getContext();

			t.percentageView.setText(context.getResources().getString(R.string.data_savings_percentage, progress));
		} else {
			progressCircle.setProgress(progress / 100.f);
		}

		TextView summary = summaryText;
		Context context = getContext();

		String withText = ActivityHelper.formatBytes(context, AdFilter.getCompressedSize());
		String uptoText = ActivityHelper.formatBytes(context, AdFilter.getUncompressedSize());

		String s = context.getResources().getString(LayoutIds.data_savings_summary, withText, uptoText);
		// The bold span covers the first occurrence of the compressed size inside the formatted
		// summary.
		Spannable text = new SpannableString(s);

		int start = s.indexOf(withText);
		int end = start + withText.length();
		text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		summary.setText(text);

		updateEnabled();
	}

	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the unregister in onDetachedFromWindow, so the handler gets bus events only
		// while the view is attached.
		EventBus.register(connectivityListener);
	}

	@Override public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.unregister(connectivityListener);
	}

	/**
	 * Child lookups must come before any measure or updateText call; percent_text is searched
	 * inside the text container, and updateText then fills both texts.
	 */
	@Override public void onFinishInflate() {
		progressCircle = (ProgressCircle) findViewById(ViewIds.data_progress_indicator);
		leftContainer = (ViewGroup) findViewById(ViewIds.text_container);
		percentText = (TextView) leftContainer.findViewById(ViewIds.percent_text);
		summaryText = (TextView) findViewById(ViewIds.summary_text);
		savingsBinding = ServiceLocator.createViewHolder(this);
		updateText();
	}

	private void measureContainer(int width) {
		// Width 0 measures at natural width (UNSPECIFIED); any other width is imposed exactly. The
		// height passed by measure is always unspecified.
		measure(leftContainer, width, width == 0? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);
	}

	private static void measure(View view, int width, int mode) {
		view.measure(
				View.MeasureSpec.makeMeasureSpec(width, mode),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	private void setTextWidth(int width) {
		TextView t = percentText;
		ViewGroup.LayoutParams lp = t.getLayoutParams();
		// The narrowed layout width lasts until onMeasure restores originalWidth at the start of
		// the next pass.
		lp.width = width;
		t.setLayoutParams(lp);
	}

	@Override public void onMeasure(int widthSpec, int heightSpec) {
		ViewGroup.LayoutParams lp = percentText.getLayoutParams();
		// The first pass records the layout width; later passes put it back, because setTextWidth
		// may have narrowed it last time and that width would otherwise carry over.
		if (originalWidth == null) {
			originalWidth = lp.width;
		} else {
			/*
			 * Restore original width modified below.
			 */
			lp.width = originalWidth;
			percentText.setLayoutParams(lp);
		}

		int maxWidth = MeasureSpec.getSize(widthSpec);
		int hPad = getPaddingLeft() + getPaddingRight();
		int vPad = getPaddingTop() + getPaddingBottom();
		int availableWidth = maxWidth - hPad;
		contentWidth = contentHeight = 0;
		int extraWidth, minWidth;
		if (horizontal) {
			// With wrapContent off and an at-most width, room for data_savings_opt_min_width is
			// held back from the content.
			if (!wrapContent && MeasureSpec.getMode(widthSpec) == MeasureSpec.AT_MOST) {
				availableWidth -= getResources().getDimensionPixelSize(AdFilter.data_savings_opt_min_width);
			}
			/*
			 * Step 1. Determine how much extra horizontal space we need.
			 *
			 * Gap + minimum progress bar size + left container.
			 */
			CompressionLayout owner = layoutHelper.compressionLayout;
			owner.measureContainer(0);
			layoutHelper.extraWidth = owner.leftContainer.getMeasuredWidth();
			int space = computeSpace(owner, availableWidth, layoutHelper.extraWidth);
			// minWidth is the circle's width, or 0 when less than minTextWidth is left; with 284
			// left, a minTextWidth of 48 and a maxTextWidth of 120, the circle gets 120.
			layoutHelper.minWidth = (space < owner.minTextWidth) ? 0 : Math.min(owner.maxTextWidth, space);
			boolean textLaidOut = false;
			// Entered only when the circle does not fit beside the full container but the width
			// minus the gap still exceeds minTextWidth.
			if (layoutHelper.minWidth == 0 && availableWidth - owner.gap > owner.minTextWidth) {
				/*
				 * The progress bar, the gap and the text don't fit together.
				 * Measure the container without the percent text to see whether
				 * the summary alone fits.
				 */
				TextView percentView = (TextView) owner.leftContainer.findViewById(ViewIds.percent_text);
				// The percent text is gone for this one measure only, so the container's measured
				// width becomes the summary-only width.
				percentView.setVisibility(View.GONE);
				owner.measureContainer(0);    // Will collapse to summary width
				percentView.setVisibility(View.VISIBLE);
				int containerWidth = owner.leftContainer.getMeasuredWidth();

				if (computeSpace(owner, availableWidth, containerWidth) < owner.minTextWidth) {
					/*
					 * Not enough room even for the summary.
					 */
					layoutHelper.layoutText(availableWidth);
				} else {
					final int offset = layoutHelper.computeOffset();
					// The text is offered the width left after the gap and minTextWidth; a
					// negative result from measureTextWidth is taken as no fit and falls back to
					// layoutText.
					int textWidth = layoutHelper.measureTextWidth(computeSpace(owner, availableWidth, owner.minTextWidth), offset);
					if (textWidth < 0) {
						layoutHelper.layoutText(availableWidth);
					} else {
						// The circle gets what the measured text leaves, capped at maxTextWidth;
						// with wrapContent the container takes all the rest, otherwise exactly the
						// text width, and textLaidOut stops the later branch from measuring the
						// container again.
						layoutHelper.minWidth = Math.min(owner.maxTextWidth, computeSpace(owner, availableWidth, textWidth));

						layoutHelper.extraWidth = owner.wrapContent ? computeSpace(owner, availableWidth, layoutHelper.minWidth) : textWidth;
						if (offset > 0) {
							// A positive offset narrows the percent text to the container width
							// minus that offset.
							owner.setTextWidth(layoutHelper.extraWidth - offset);
						}
						owner.measureContainer(layoutHelper.extraWidth);
						textLaidOut = true;
					}
				}
			}
			extraWidth = layoutHelper.extraWidth;
			minWidth = layoutHelper.minWidth;

			boolean wasProgressHidden = progressHidden;
			// A circle width of 0 hides the circle, and setProgressHidden then swaps in the
			// percentage text and calls updateText.
			setProgressHidden(minWidth == 0? true : false);
			final int progressSize = progressHidden? 0 : minWidth;

			// rightWidth is the width reserved for the circle plus the gap, or 0 when the circle
			// is hidden; the summary may use at most what remains.
			int rightWidth = progressSize + (progressHidden? 0 : gap);
			int summaryWidth = availableWidth - rightWidth;

			if (!progressHidden) {
				measure(progressCircle, progressSize, View.MeasureSpec.EXACTLY);
			}

			measure(summaryText, summaryWidth, View.MeasureSpec.AT_MOST);
			int actualSummaryWidth = summaryText.getMeasuredWidth();
			// With wrapContent the container fills the remaining width unless the text pass
			// already measured it; otherwise it is widened to the summary width, or measured again
			// at natural width when the circle's visibility flipped during this pass.
			if (wrapContent) {
				if (!textLaidOut) {
					measureContainer(availableWidth - rightWidth);
				}
			} else {
				if (extraWidth < actualSummaryWidth) {
					measureContainer(actualSummaryWidth);
				} else {
					if (progressHidden != wasProgressHidden) {
						setContainerWidth(this, 0);
					}
				}
			}
			int leftWidth = leftContainer.getMeasuredWidth();
			// The summary sits under the container, so their heights add; a visible circle raises
			// the height only if it is taller.
			contentHeight = leftContainer.getMeasuredHeight() + summaryText.getMeasuredHeight();
			contentWidth = Math.max(leftWidth, summaryText.getMeasuredWidth()) + rightWidth;
			if (!progressHidden) {
				contentHeight = Math.max(progressCircle.getMeasuredHeight(), contentHeight);
			}
		} else {
			// Vertical mode always shows the circle.
			setProgressHidden(false);

			/*
			 * Step 1. Determine how much horizontal space we need for text.
			 */
			measureContainer(0);
			// A percent text wider than the available width is narrowed to what measureTextWidth
			// returns, when that is positive, and the container is measured again.
			if (percentText.getMeasuredWidth() > availableWidth) {
				final int offset = layoutHelper.computeOffset();

				int width = layoutHelper.measureTextWidth(availableWidth, offset);
				if (width > 0) {
					setTextWidth(width);
				}
				measureContainer(0);
			}

			// The circle width is the available width capped at maxTextWidth.
			minWidth = Math.min(maxTextWidth, availableWidth);
			measure(progressCircle, minWidth, View.MeasureSpec.EXACTLY);

			measure(summaryText, availableWidth, View.MeasureSpec.AT_MOST);
			int summaryWidth = summaryText.getMeasuredWidth();

			int leftWidth = leftContainer.getMeasuredWidth();
			if (leftContainer.getMeasuredWidth() < summaryWidth) {
				measureContainer(summaryWidth);
				leftWidth = leftContainer.getMeasuredWidth();
			}
			int centerWidth = Math.max(minWidth, leftWidth);
			// Leftover width beside the wider of circle and container, capped at maxExtraSpace:
			// 400 available, a 200-wide container and a cap of 80 give 80, so contentWidth becomes
			// 280.
			extraWidth = availableWidth - centerWidth;
			extraWidth = Math.min(extraWidth, maxExtraSpace);
			extraSpace = extraWidth;
			leftWidth = leftContainer.getMeasuredWidth();

			// Circle, container and summary are stacked, so all three heights add.
			contentHeight = leftContainer.getMeasuredHeight() + summaryText.getMeasuredHeight() + progressCircle.getMeasuredHeight();
			contentWidth = extraSpace + Math.max(minWidth, leftWidth);
		}
		// A height spec with any mode other than UNSPECIFIED is used as it stands; the width
		// always comes from content plus padding, whatever the width mode.
		int height = MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED?
				MeasureSpec.getSize(heightSpec) : contentHeight + vPad;

		setMeasuredDimension(contentWidth + hPad, height);
	}

	@Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (horizontal) {
			// Each visible view is centred vertically in the padded height, and the container
			// counts the summary's height too because the summary goes beneath it: a 200-high area
			// with a 60-high container and a 40-high summary gives a y offset of 50.
			int dh = bottom - top - (getPaddingTop() + getPaddingBottom());
			int x = getPaddingLeft(), y = getPaddingTop();

			View views[];
			boolean rtl = getDirectionHelper().isRtl();
			// Right-to-left layouts put the container first, so the circle ends up on the right.
			if (rtl) {
				views = new View[] {leftContainer, progressCircle};
			} else {
				views = new View[] {progressCircle, leftContainer};
			}
			for (View v : views) {
				// A hidden circle is skipped without using up any x or gap.
				if ((v != progressCircle || !progressHidden)) {
					int h = v.getMeasuredHeight();
					if (v == leftContainer) {
						h += summaryText.getMeasuredHeight();
					}
					layoutView(v, x, y + (dh - h) / 2);
					x += v.getMeasuredWidth() + gap;
				}
			}
		} else {
			int dw = right - left - (getPaddingLeft() + getPaddingRight());
			int x = getPaddingLeft(), y = getPaddingTop();

			// The circle is centred horizontally above the container and followed by the gap; the
			// container is then shifted right by half of extraSpace.
			if (!progressHidden) {
				layoutView(progressCircle, x + (dw - progressCircle.getMeasuredWidth()) / 2, y);
				y += progressCircle.getMeasuredHeight() + gap;
			}
			layoutView(leftContainer, x + extraSpace / 2, y);
		}
		// The summary always goes right under the container, aligned to its right edge in
		// right-to-left layouts and to its left edge otherwise.
		int summaryLeft = getDirectionHelper().isRtl()? leftContainer.getRight() - summaryText.getMeasuredWidth() : leftContainer.getLeft();
		layoutView(summaryText, summaryLeft, leftContainer.getBottom());
	}

	private static void layoutView(View v, int x, int y) {
		v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
	}

	private void setProgressHidden(boolean hidden) {
		// Only a change does anything: circle and percentage text get opposite visibility, and
		// updateText refreshes whichever one is now shown.
		if (hidden != progressHidden) {
			progressHidden = hidden;
			progressCircle.setVisibility(progressHidden? View.GONE : View.VISIBLE);
			final PercentageViewHolder t = this.savingsBinding;

			t.percentageView.setVisibility(progressHidden? View.VISIBLE : View.GONE);
			updateText();
		}
	}

	private void updateEnabled() {
		// Circle and summary are enabled or disabled together from the compression setting.
		boolean enabled = AppSettings.getInstance().getBoolean("compression");
		progressCircle.setEnabled(enabled);
		summaryText.setEnabled(enabled);

		final PercentageViewHolder t = this.savingsBinding;
	}
}
