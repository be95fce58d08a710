/*
 * FrameLayout for the controller's section that measures and lays out only its first child, the
 * favorites grid. Measuring also pushes a header offset into every section of the controller's
 * host; the height is the grid's height plus vertical padding and the width is the full spec size.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.favorites.FavoriteGridView;

import java.util.List;

final class FolderContainerLayout extends FrameLayout {

	private int headerOffset;

	final FavoriteFolderController owner;

	FolderContainerLayout(final FavoriteFolderController owner, final Context context) {
		super(context);

		this.owner = owner;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int childCount = this.getChildCount();

		if (childCount == 0) {
			this.setMeasuredDimension(0, 0);
		}
		else {
			// The first child must be a FavoriteGridView or this cast fails.
			final FavoriteGridView child = (FavoriteGridView) this.getChildAt(0);
			final LayoutParams lp = (LayoutParams) child.getLayoutParams();

			int childSizeSpec = this.getChildMeasureSpec(widthMeasureSpec, this.getPaddingLeft() + this.getPaddingRight(), lp.width);
			int childHeightSpec = this.getChildMeasureSpec(heightMeasureSpec, this.getPaddingTop() + this.getPaddingBottom(),
					lp.height);
			child.measure(childSizeSpec, childHeightSpec);
			// Half a grid cell plus a dimension; e.g. a 120 px cell and a 16 px dimension give 76.
			this.headerOffset = child.getCellHeight() / 2 + this.getResources().getDimensionPixelOffset(Dimens.favoriteSectionOffset);
			// Requires owner.host, which is set in attachView. Measuring before then throws
			// NullPointerException.
			final List<SectionHolder> sections = owner.host.sections;

			final int offset = headerOffset,
					size = MeasureSpec.getSize(widthMeasureSpec),
					paddingTop = this.getPaddingTop();

			// Every section of the host is shifted by half a grid cell plus a fixed offset.
			for (final SectionHolder section : sections) {
				section.section.setTopOffset(offset);
			}
			// The spec size is used whatever its mode.
			this.setMeasuredDimension(size, paddingTop + child.getMeasuredHeight() + this.getPaddingBottom());
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		final int childCount = this.getChildCount();

		if (childCount != 0) {
			final View child = this.getChildAt(0);
			// The child fills the padded area; any further children are neither measured nor laid
			// out.
			child.layout(this.getPaddingLeft() + 0, this.getPaddingTop() + 0, right - left - this.getPaddingRight()
					+ 0, bottom - top - this.getPaddingBottom() + 0);
		}
	}
}
