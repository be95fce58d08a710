/*
 * Shows up to four favorites from a folder's adapter as a two-by-two grid of square tiles.
 * bindAdapter attaches a FolderPreviewRefresher to the adapter and requests layout. Each onLayout
 * rebinds and discards the previous children, then builds fresh ones from the adapter's first
 * positions. Tile size comes from the laid-out width, the padding and the spacing attribute.
 * Because onMeasure makes the height follow the width when the height is unspecified, the grid
 * comes out square.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import unnamed.FavoriteAdapter;
import unnamed.FolderPreviewRefresher;
import unnamed.GridViewType;
import unnamed.ResourceIds;

public class FolderPreviewLayout extends AdapterView {
    /**
     * Static, so one flag is shared by every instance; setPreviewEnabled writes it and getEnabled
     * reads it.
     */
    private static boolean enabled = false;

    private final int columns = 2;
    private int spacing = 0;
    private FolderPreviewRefresher observer;
    private FavoriteAdapter adapter;

    public static boolean getEnabled() {
        return enabled;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter favoriteAdapter) {
        bindAdapter((FavoriteAdapter) favoriteAdapter);
    }

    public FolderPreviewLayout(Context context) {
        super(context);
    }

    public FolderPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FolderPreviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.FolderPreviewLayout);
        // The pixel dimension is rounded to the nearest integer: 7.6 becomes 8.1, which truncates
        // to 8.
        spacing = (int) (a.getDimension(ResourceIds.FolderPreviewLayout_item_spacing, 0) + 0.5f);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Existing children go back through adapter.bindView in LIST mode before removal and are
        // replaced by new views from getView, so no child view survives from one layout to the
        // next.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            adapter.bindView(child, GridViewType.LIST);
        }

        removeAllViewsInLayout();
        // The columns * columns limit keeps at most four tiles; if the adapter has fewer items,
        // the trailing cells stay empty.
        for (int i = 0; i < adapter.getCount() && i < columns * columns; i++) {
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, getLayoutParams());
        }
        int availableWidth = right - left - getPaddingLeft() - getPaddingRight();
        // Example: 200 px wide with no padding and spacing 8 gives tiles of (200 - 8) / 2 = 96;
        // child 3 sits in row 1, column 1, at left = top = 96 + 8 = 104.
        int itemSize = (availableWidth - spacing * (columns - 1)) / columns;
        for (int i = 0; i < getChildCount() ; ++i) {
            View child = getChildAt(i);
            int childTop = getPaddingTop() + (itemSize + spacing) * (i / columns);
            int childLeft = getPaddingLeft() + (itemSize + spacing) * (i % columns);
            child.layout(childLeft, childTop, childLeft + itemSize, childTop + itemSize);
        }
    }

    public static void setPreviewEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Do nothing.
    }

    /**
     * The observer is unregistered from the previous adapter before switching, so at most one
     * adapter notifies this view; a null argument only detaches and does not request layout.
     */
    public final void bindAdapter(FavoriteAdapter when) {
        if (adapter != null) {
            adapter.removeListener(observer);
            observer = null;
        }
        adapter = when;
        if (adapter != null) {
            observer = new FolderPreviewRefresher(this);
            adapter.addListener(observer);
            requestLayout();
        }
    }

}
