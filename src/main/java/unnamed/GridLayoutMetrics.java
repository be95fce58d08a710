/*
 * Holds the favorites grid's spacing, title color and item width, and turns row and column numbers
 * into pixel offsets. Example with itemWidth 200 and horizontalSpacing 10: column 2 starts at
 * 2*(200+10)=420, and getColumnRight(2) gives 410, the start of the gap before it. Column 0 gives
 * 0 for both. Rows use verticalSpacing and the given item height, and getRowOffset subtracts one
 * vertical gap from the row top.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.opera.android.favorites.FavoriteGridView;

public final class GridLayoutMetrics {
	public int horizontalSpacing;
	public int verticalSpacing;
	public int itemTitleColor;
	/**
	 * readAttributes leaves this at 200.
	 */
	public int itemWidth = 200;
	private final FavoriteGridView grid;
	
	public GridLayoutMetrics(FavoriteGridView grid) {
		this.grid = grid;
	}
	
	public final int getRowTop(int row, int itemHeight) {
		return row * (verticalSpacing + itemHeight);
	}
	
	public final int getRowOffset(int row, int itemHeight) {
		return getRowTop(row, itemHeight) - verticalSpacing;
	}
	
	public final int getColumnRight(int column) {
		return column <= 0?0:getColumnLeft(column) - horizontalSpacing;
	}
	
	public final int getColumnLeft(int column) {
		return column * (itemWidth + horizontalSpacing);
	}
	
	public final void readAttributes(Context context, AttributeSet attrs) {
		// Attributes missing from the XML default to 0, and the TypedArray is recycled once they
		// are read.
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.FavoriteGridView);
		horizontalSpacing = a.getDimensionPixelSize(ResourceIds.FavoriteGridView_horizontalSpacing, 0);
		verticalSpacing = a.getDimensionPixelSize(ResourceIds.FavoriteGridView_verticalSpacing, 0);
		itemTitleColor = a.getColor(ResourceIds.FavoriteGridView_itemTitleColor, 0);
		a.recycle();
	}
}
