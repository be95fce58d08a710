package com.opera.android.favorites;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.LinkedList;

import unnamed.CommonHelpers;
import unnamed.ScrollCallback2;
import unnamed.FavoriteItem;
import unnamed.ItemStates;
import unnamed.ItemStateListener;
import unnamed.FavoriteListAdapter;
import unnamed.ItemActionListener;
import unnamed.RecycleKey;
import unnamed.FolderItem;
import unnamed.GridLayoutMetrics;
import unnamed.GridDragAdapter;
import unnamed.ItemStateSwitchMap;
import unnamed.GridItemObserver;
import unnamed.ExpandController;
import unnamed.ExpandListener;
import unnamed.SecondaryExpandController;
import unnamed.GridDataObserver;
import unnamed.IntPair2;
import unnamed.DropZone;
import unnamed.ViewRecycler;
import unnamed.FavoriteAdapter;
import unnamed.GridViewType;
import unnamed.BitmapMemoryCache;
import unnamed.ViewIds;
import unnamed.ViewPropertyAnimator;

/**
 * Grid of favorites in fixed-width columns. Only rows near the scrolled range are attached;
 * scrolling arrives through onScrolled, and drag hovers are mapped to adapter positions and drop
 * zones.
 */
public class FavoriteGridView extends AdapterView implements ScrollCallback2, ItemStateListener, ItemActionListener {

	private int viewHeight; // scroll offset cached at onScrolled()
    /**
     * Measured from the first item in onMeasure and used for every row; 0 before the first
     * measure.
     */
    private int rowHeight = 0; // can assume constant height for speed-up
    private final GridLayoutMetrics layoutMetrics = new GridLayoutMetrics(this);
    private final Rect visibleRect = new Rect();
    /**
     * -1 while the dragged item is not in the adapter; otherwise its current adapter position.
     */
    public int dropPosition = -1;
    private final ViewRecycler viewRecycler = new ViewRecycler();

    // reused for every bounds calculation to avoid allocations
    private final RectF tempBounds = new RectF();

    // animation duration, read from the resources
    private static int animationDuration;

    public FavoriteAdapter adapter;

    public static FavoriteAdapter adapterOf(FavoriteGridView view) {
        return view.adapter;
    }

    /**
     * Passes ignoreDropping false, so a view in the DRAGGING state gets no animator (null).
     */
    public static ViewPropertyAnimator itemAnimatorFor(FavoriteGridView view, View child) {
        return view.createItemAnimator(child, false);
    }

    @Override
    public Adapter getAdapter() { return adapter; }

    protected FavoriteListAdapter itemStates;

	private GridDataObserver dataObserver;
	private GridItemObserver  adapterObserver;
	
	// a listener argument. we simply pass things on here.
	public ItemActionListener dragListener;
	
	// values to be updated by onMeasure
	private int numColumns;
	private int spareWidth;

	// when true, onLayout does nothing
	private boolean layoutSuspended = false;

	// the padding we get from  the user
	private int basePaddingLeft, basePaddingRight; 
	private boolean paddingSaved = false; // to be set true after saving the padding from the XML file

		
    public FavoriteGridView(Context context) {
        super(context);
        initialize();
    }

    public FavoriteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initialize(), which takes the title color from
        // layoutMetrics.
        layoutMetrics.readAttributes(context, attrs);
        initialize();
    }

    public FavoriteGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutMetrics.readAttributes(context, attrs);
        initialize();
    }

    /**
     * The static duration is rewritten by every instance; the item state adapter reports state
     * changes back to this view.
     */
    private void initialize() {
        // create the default view provider
    	animationDuration = getResources().getInteger(CommonHelpers.gridAnimationDuration);
        final int itemTitleColor = layoutMetrics.itemTitleColor;
        itemStates = new FavoriteListAdapter(itemTitleColor); 
        itemStates.listener = this;
    }

    @Override
    public int getPositionForView(View view) {
        return adapter.getPositionOf(view);
    }

    @Override
    public void onScrollPosition(final int pos) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Any adapter that is not a FavoriteAdapter throws ClassCastException.
        setGridAdapter((FavoriteAdapter) adapter);
    }

    @Override
    public View getSelectedView() {
        return null;   // no support
    }
    
    /**
     * Takes effect only at the next measure; no layout is requested here.
     */
    public final void setItemWidth(int width) {
        layoutMetrics.itemWidth = width;
    }

    @Override
    public void setSelection(int position) {
    }

    // find the drop target by the coordinates. on any position. including this view.
    private IntPair2 getDropTargetAt(float x, float y) {    	
   		// iterate on the rows
   		for (int i = 0; i < getChildCount(); ++i) {
   			final View child = getChildAt(i);
   			final RectF bounds = tempBounds;
   			
   			// fill the bounds. we assume that padding not included in the metrics.
   			bounds.set(
   				child.getLeft(),
   				child.getTop(),
   				child.getRight(),
                child.getBottom()
           ); 
   			
   			// how far the center-zone for before/after
   			final float outerMargin = bounds.width() / 5;

   			// dude dropped on a row?
   			if (y < bounds.top || y > bounds.bottom) {
   				// special case for end
   				if (isLastVisibleChild(i) && y > bounds.bottom) return getEndDropTarget();
   				// Rows above or below the point are skipped; only a point below the last child
   				// maps to the end.
   				continue;
   			}

			// dude dropped on a child? center, left or right side zone.
			if (bounds.contains(x, y)) {				
                // Zones split the width 1/5, 3/5, 1/5: a 100 px child gives LEFT below left+20,
                // CENTER below right-20, RIGHT up to the right edge.
                final FavoriteAdapter a = adapter;
                final FavoriteListAdapter itemStates = this.itemStates;
				// dropping on the placeholder counts as dropping at the end
				if (a.isPlaceholder(itemStates.getHolder(child).item))
					return getEndDropTarget();
				
				// default is the end zone.
				int zone = DropZone.AFTER;
				
				// left zone? set to that.
				if (x < (bounds.left + outerMargin)) zone = DropZone.LEFT;
				// center zone?
				else if (x < (bounds.right - outerMargin)) zone = DropZone.CENTER;
				// special zone for very right side
				else if (x < bounds.right) zone = DropZone.RIGHT;

				return new IntPair2(getPositionForView(child), zone);
			}
			
			// dude dropped before a child.
			if (x < bounds.left) return new IntPair2(getPositionForView(child), DropZone.BEFORE);
			
			// dude dropped after a child. if this was the last column, treat as last.
			if (x >= bounds.right) {
				// dropped on last item?
				if (isLastVisibleChild(i)) 
					return getEndDropTarget();				
				// right to last column?
				else if (getPositionForView(child) % numColumns == numColumns - 1)
					return new IntPair2(getPositionForView(child), DropZone.AFTER);
			}
   		}
    	
   		// Null with no children, or when no child or row edge claims the point.
   		return null;
   	}
	
	/**
	 * Target after everything: the row is the adapter's drop count.
	 */
	private IntPair2 getEndDropTarget() {
		return new IntPair2(adapter.lastIndex() + 1, DropZone.AFTER);
	}
        
	private boolean isLastVisibleChild(int i) {
		return i == getChildCount() - 1;	
	}

	// ScrollCallback method
	@Override
	public final void onScrolled(int left, int top, int oldLeft, int oldTop) {
        // Find where we need to layout
        getLocalVisibleRect(visibleRect);
        // Must be set before getVisibleRowCount below, which reads it.
        viewHeight = top;

        final GridLayoutMetrics metrics = layoutMetrics;
        // Example: rowHeight 100 and spacing 10 give rowStep 110.
        final int rowStep = rowHeight + metrics.verticalSpacing;
        // Rows starting above this are detached. With no top padding, top 350 and rowStep 110,
        // getVisibleRowCount is 2 and rows are kept from 220, one row above the visible area.
        final int minDrawPos = getPaddingTop() + (rowStep * getVisibleRowCount());
        // Rows starting below this are detached: top 350 and visible height 500 give
        // (350+500+110)/110 = 8, so 880, capped at getItemCount()/numColumns full rows.
        final int maxDrawPos = getPaddingTop()
                + (rowStep * Math.min((viewHeight - getPaddingTop() + visibleRect.bottom - visibleRect.top + rowStep) / rowStep, getItemCount() / numColumns));

        if (getChildCount() > 0) {
            // Remove any items that are no longer displayed
            while (getChildCount() > 0 && getChildAt(0).getTop() < minDrawPos) {
                // Whole rows are removed from the front, so child 0 stays at a row start;
                // lastRowStart and the prepend below rely on that.
                detachRange(0, Math.min(numColumns, getChildCount()));
            }
            while (getChildCount() > 0) {
                int pos = lastRowStart();    // find the index of the first child in the last row
                if (getChildAt(pos).getTop() > maxDrawPos) {
                    detachRange(pos, getChildCount()-pos);
                } else {
                    break;
                }
            }
        }

        // Prepend and add to the end
        int paddingLeft = getPaddingLeft();
        boolean changed = false;
        // With children, trim and extend; with none, rebuild from the first kept row.
        if (getChildCount() != 0) {
            int bottom = top + visibleRect.bottom - visibleRect.top;
            View firstChild = getChildAt(0);
            // Prepend rows upward while the first row's bottom is not above the scroll top and
            // position 0 is not attached; each new row ends one spacing above the old one.
            while (firstChild.getBottom() >= top && getPositionForView(firstChild) > 0) {
                View newChild = addAndLayoutChildren(0, getPositionForView(firstChild) - numColumns,
                                           firstChild.getTop() - metrics.verticalSpacing, paddingLeft, false);                
                changed |= newChild != null;
                firstChild = getChildAt(0);
            }

            View lastChild = getChildAt(lastRowStart());
            int firstDrawingPos = getPositionForView(lastChild);
            // Append rows while the last row's top is within the visible bottom and a later row
            // exists.
            while (lastChild.getTop() <= bottom && firstDrawingPos < getItemCount() - numColumns) {
                int newFirst = firstDrawingPos + numColumns;
                View newChild = addAndLayoutChildren(-1, newFirst, lastChild.getBottom() + metrics.verticalSpacing, paddingLeft, true);
                changed |= newChild != null;
                lastChild = getChildAt(lastRowStart());
                firstDrawingPos = getPositionForView(lastChild);
            }

            if (changed) invalidate();
        } else if (fillBelow(paddingLeft)) {
            invalidate();
        }
    }

    /**
     * Index of the first child in the last row, e.g. 8 children in 3 columns gives 6. Requires
     * numColumns > 0.
     */
    private int lastRowStart() {
        int nextIndex = getChildCount() - 1;
        return nextIndex - (nextIndex % numColumns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // "public" paddings set in the xml are already applied to the fields
        // getPaddingLeft(), getPaddingRight(), etc., but onMeasure changes
        // the paddings to compensate for horizontal spacing while keeping
        // the "public" paddings unchanged. We save the paddings here so that
        // we know exactly where the limits are.
        if (!paddingSaved) {
            basePaddingLeft = getPaddingLeft();
            basePaddingRight = getPaddingRight();
            paddingSaved = true;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Calculate how many columns we can fit in
        int horizontalPadding = getHorizontalPadding();
        int availableWidth = widthSize - horizontalPadding;
        // n items need n*itemWidth + (n-1)*spacing, hence the added spacing: width 350, item 100,
        // spacing 20 gives 370/120 = 3.
        numColumns = (availableWidth + layoutMetrics.horizontalSpacing) / (layoutMetrics.itemWidth + layoutMetrics.horizontalSpacing);

        // If the width is only an upper limit, just use zero, otherwise find how much spare space is left.
        if (widthMode == MeasureSpec.AT_MOST) {
            // No spare width here; the view shrinks to its columns instead, at the end of this
            // method.
            spareWidth = 0;
        } else {
            spareWidth = availableWidth - layoutMetrics.getColumnRight(numColumns);
        }

        // Calculate padding, split it between left and right.
        int paddingLeft = basePaddingLeft + spareWidth / 2;
        // The odd pixel goes right: spare 11 gives 5 left and 6 right.
        int paddingRight = basePaddingRight + spareWidth - (spareWidth / 2);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        int numViews = getItemCount();
        rowHeight = 0;
        if (numViews > 0) {
            // Only the first item is measured and its height used for every row; the view then
            // goes back to the recycler for reuse.
            View child = obtainView(0);
            final FavoriteItem item = (FavoriteItem) adapter.getItem(0);
            ViewGroup.LayoutParams p = layoutParamsOf(child);
            int childWidthMeasureSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, p.height);
            int childHeightMeasureSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(layoutMetrics.itemWidth, MeasureSpec.EXACTLY), 0, p.width);
            // The first argument fixes the width at itemWidth and the second leaves height
            // unbounded, whatever the local names say.
            child.measure(childHeightMeasureSpec, childWidthMeasureSpec);
            rowHeight = child.getMeasuredHeight();
            adapter.bindView(child, GridViewType.LIST);
            viewRecycler.recycleView(item.getType(), child);
        }

        // Calculate ourselves based on how many children we need
        if (heightMode != MeasureSpec.EXACTLY) {
            int verticalPadding = getPaddingTop() + getPaddingBottom();

            int height;

            // Zero items also take this branch: one row of height rowHeight, which is 0 then.
            if (numViews <= numColumns) {
                // If this is the first row, we're the size of the row
                height = verticalPadding +
                	layoutMetrics.getRowOffset(
                        1,
                        rowHeight);
            }
            else {
                // Else we span this many rows
                int visibleRowCount = (numViews - 1) / numColumns + 1;

                // Rounds up: 7 items in 3 columns give (7-1)/3+1 = 3 rows.
                height = verticalPadding +
                		layoutMetrics.getRowOffset(
                			visibleRowCount, 
                			rowHeight);
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(height, heightSize);
            } else {
                heightSize = height;
            }
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            // Fewer items than columns shrink the width to the columns actually shown.
            int displayedColumns = Math.min(getItemCount(), numColumns);
            widthSize = Math.min(widthSize, layoutMetrics.getColumnRight(displayedColumns) + getContentWidth());
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Returns the horizontal space that is not taken by the columns.
     */
    public final int getContentWidth() {
        return getHorizontalPadding() + spareWidth;
    }

    private int getHorizontalPadding() {
        return basePaddingLeft + basePaddingRight;
    }

    private ViewGroup.LayoutParams layoutParamsOf(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) p = generateDefaultLayoutParams();
        return p;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Suspended while a dragged view is animated, so a layout pass does not snap it back;
        // setLayoutSuspended(false) requests the skipped layout.
        if (layoutSuspended) return;

        // Remove any existing views. We might need to re-bind to them.
        getLocalVisibleRect(visibleRect);

        // disable trimming of the bitmap cache during the layout phase
        BitmapMemoryCache.getInstance().lockCount++;

        // Every child is recycled and removed, then the visible rows are rebuilt from scratch by
        // fillBelow.
        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            final FavoriteListAdapter itemStates = this.itemStates;
            final FavoriteItem item = itemStates.getHolder(v).item;

            viewRecycler.recycleView(item.getType(), v);

            adapter.bindView(v, GridViewType.LIST); 
        }
        removeAllViewsInLayout();

        fillBelow(getPaddingLeft());

        // trim the recycled caches
        for (final LinkedList<View> views : (java.util.Collection<LinkedList<View>>) viewRecycler.viewsByType.values()) {
            // At most one spare view per type is kept after a layout.
            if (views.size() > 1)
                views.subList(1, views.size()).clear();
        }

        // re-enable trimming of the bitmap cache and perform the pending trim
        final BitmapMemoryCache bitmapCache = BitmapMemoryCache.getInstance();
        // Must pair with the increment above; only the call that brings the count to 0 runs the
        // pending clear or trim, and trimPending is reset either way.
        bitmapCache.lockCount--;
        if (bitmapCache.lockCount == 0) {
            if (bitmapCache.trimPending) {
                bitmapCache.cache.evictAll();
            } else {
                bitmapCache.cache.trimToSize(bitmapCache.sizeLimit);
            }
            bitmapCache.trimPending = false;
        }
    }

    private int getVisibleRowCount() {
        final GridLayoutMetrics metrics = layoutMetrics;
        final int rowStep = rowHeight + metrics.verticalSpacing;
        // Rows wholly above the scroll offset, less one kept as a buffer; 0 before rowHeight is
        // known. Example: offset 350, no padding, rowStep 110 gives 2.
        return rowStep == 0 ? 0 : Math.max(0, (viewHeight - getPaddingTop() - rowStep) / rowStep);
    }

    private boolean fillBelow(int paddingLeft) {
        // Start as many additional rows as we need.
        final GridLayoutMetrics metrics = layoutMetrics;
        final int rowStep = rowHeight + metrics.verticalSpacing;
        final int startRow = getVisibleRowCount();
        final int start = startRow * numColumns;
        // Row tops come from the row index, not from the attached children.
        int rowtop = getPaddingTop() + rowStep * startRow; // top consider padding
        for (int column = start; column < getItemCount(); column += numColumns) {
            // column < getItemCount() guarantees at least one view, so v is never null.
            View v = addAndLayoutChildren(-1, column, rowtop, paddingLeft, true);
            rowtop = v.getBottom() + metrics.verticalSpacing;
            // Stops one row height past the visible bottom.
            if (rowtop > v.getHeight() + viewHeight + visibleRect.bottom - visibleRect.top) {
                break;
            }
        }
        // True when at least one row was added.
        return start < getItemCount();
    }

    /**
     * Recycles and removes len children from index pos; the range must lie within the attached
     * children.
     */
    private void detachRange(int pos, int len) {
        for (int i = pos; i < pos + len; ++i) {
            final View v = getChildAt(i);
            final FavoriteListAdapter itemStates = this.itemStates;
            final FavoriteItem item = itemStates.getHolder(v).item;
            viewRecycler.recycleView(item.getType(), v);

            adapter.bindView(v, GridViewType.GRID);
        }
        removeViewsInLayout(pos, len);
    }

    private View addAndLayoutChildren(int position, int child, int rowtop, int paddingLeft, boolean fillDown) {
        // Up to one row: start position 9 with 4 columns and 11 items adds 2 views.
        int numNewChildren = Math.min(child + numColumns, getItemCount()) - child;
        View lastNewChild = null;

        for (int i = 0; i < numNewChildren; ++i) {
            View v = obtainView(child);
            ViewGroup.LayoutParams p = layoutParamsOf(v);
            // position -1 appends; otherwise views are inserted from that index, incremented per
            // view to keep their order.
            addViewInLayout(v, position, p, true);
            int childWidthMeasureSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, p.height);
            int childHeightMeasureSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(layoutMetrics.itemWidth, MeasureSpec.EXACTLY), 0, p.width);
            v.measure(childHeightMeasureSpec, childWidthMeasureSpec);
            
            // With fillDown rowtop is the row's top; otherwise it is the bottom, used when
            // prepending rows upward.
            if (fillDown) {
	            v.layout(
	                    paddingLeft, rowtop, layoutMetrics.itemWidth + paddingLeft,
	                    rowtop + v.getMeasuredHeight());
            }
            else {
	            v.layout(
	                    paddingLeft, rowtop - v.getMeasuredHeight(), 
	                    layoutMetrics.itemWidth + paddingLeft,
	                    rowtop);
            }
            lastNewChild = v;
            if (position >= 0) ++position;
            paddingLeft += layoutMetrics.itemWidth + layoutMetrics.horizontalSpacing;
            ++child;
        }
        // Last view of the row, or null when the start position is at or past the item count.
        return lastNewChild;
    }

    /** Height of one grid cell, as measured from the first child in the last layout. */
    public final int getCellHeight() {
        return rowHeight;
    }

    public final int getItemCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    private View obtainView(int index) {
        final FavoriteAdapter a = adapter;
        final FavoriteItem item = (FavoriteItem) a.getItem(index);
        final RecycleKey type = item.getType();

        // Reuse this view?
        final LinkedList<View> views = (LinkedList<View>) viewRecycler.viewsByType.get(type);
        // Reuse the first recycled view of this item's type, if any.
        final View reuse = views.isEmpty() ? null : views.remove(0);

        // Create or bind new view
        final View view = adapter.getView(index, reuse, this);

        // Recycle old view
        if (reuse != null && view != reuse) viewRecycler.recycleView(type, reuse);

        final FavoriteListAdapter itemStates = this.itemStates;
        final FavoriteItem it = itemStates.getHolder(view).item;

        // Initialize expand listener
        if (getExpandListener(view) == null) {
            // The expand controller is attached once per view: folders get ExpandController, other
            // items SecondaryExpandController.
            if (it.isMovable()) {
                view.setTag(ViewIds.expandListenerTag, new ExpandController(this, (byte) 0));
            } else {
                view.setTag(ViewIds.expandListenerTag, new SecondaryExpandController(this, (byte) 0));
            }
        }

        it.stateListener = this;
        // Applied without dispatch: the view is only synced.
        applyItemState(it.state, view, false);

        return view;
    }

    private static ExpandListener getExpandListener(View view) {
        return (ExpandListener) view.getTag(ViewIds.expandListenerTag);
    }

    private static void dispatchViewState(View v, boolean inDb, boolean isExpanded) {
        // The view must carry the tag set in obtainView, else this throws NullPointerException.
        getExpandListener(v).setExpanded(v, isExpanded, inDb);
    }

    // clear the drop target highlight when the hover target has moved away from it.
    public final void clearDragTarget(float x, float y) {
        // A null target leaves any highlight in place; at most one highlighted view is cleared per
        // call.
        final IntPair2 hoverTarget = getDropTargetAt(x, y);

        if (hoverTarget == null)
            return;

        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            int position = getPositionForView(v);

            final FavoriteListAdapter itemStates = this.itemStates;
            // only a highlighted drop target is cleared
            if (itemStates.getItemState(v) != ItemStates.DROP_TARGET) continue;

            // clear when the drop target is elsewhere or before the item.
            if (position != hoverTarget.row || hoverTarget.column == DropZone.BEFORE || hoverTarget.column == DropZone.BEFORE) {
                itemStates.setItemState(v, ItemStates.NORMAL);
                return;
            }
        }        
    }

    public final void moveDraggedItem(Object it, float x, float y) {
        final IntPair2 hoverTarget = getDropTargetAt(x, y);
        final FavoriteItem item = (FavoriteItem) it;
        
        FavoriteItem target = null;
                                
        // go on only if on top, after or between
        if (hoverTarget != null && (
            hoverTarget.column == DropZone.LEFT || hoverTarget.column == DropZone.CENTER || hoverTarget.column == DropZone.RIGHT)) {
            
            target = (FavoriteItem) adapter.getItem(hoverTarget.row);
            
            if (item != target) {
                // A non-openable target or an unmovable item changes nothing, and the dragged view
                // is not repositioned either.
                if (!target.isOpenable() || !item.isEditable()) 
                    return;
                
                if (item.isMovable() && target.isMovable()) {
                    adapter.moveItemBefore(target, item);
                    return;
                }
                else if (target.isMovable()) {
                    // Hovering its own folder does nothing.
                    if (item.actionHandler == target) return;
                    
                    final View view = findViewFor(target);

                    // if they dropped directly on an expanded folder, the item is added inside it
                    if (getExpandListener(view).isExpanded()) {
                        final FolderItem folder = (FolderItem) target;
                        // Layout is requested only when isSameFolder is false for both the item's
                        // folder and the target.
                        boolean requestForLayout = 
                            !adapter.isSameFolder(item.actionHandler) && !adapter.isSameFolder(folder);
                        adapter.addToFolder(item, folder);
                        if (requestForLayout)
                            requestLayout();
                        return;
                    }
                }
                else if (getExpandListener(findViewFor(target)).isExpanded()) {
                    // A folder moved before an expanded item falls through and is repositioned
                    // below; other items stop here.
                    adapter.moveItemBefore(target, item);

                    if (!item.isMovable() || target.isMovable()) return;
                }
            }
        }
        else if (hoverTarget != null && hoverTarget.row == -1 && !adapter.isSameFolder(item.actionHandler)) {
            // Stops here even when the item is not movable.
            if (item.isEditable()) // remove from folder
                adapter.addToFolder(item, null);
            return;
        }

        final View view = findViewFor(item);
        if (view != null) {
            // show the dragged item centered at the finger position
            final int left = (int) x - view.getWidth() / 2;
            final int top = (int) y - view.getHeight() / 2;
            view.layout(
                left,
                top,
                left + view.getWidth(),
                top + view.getHeight());

            bringChildToFront(view);

            final ViewPropertyAnimator animation = this.createItemAnimator(view, true);
            if (animation != null) {
               // ignoreDropping true yields an animator even for a DRAGGING view; layout stays
               // suspended so onLayout leaves the view where it is.
               this.setLayoutSuspended(true);

               animation.setListener(new GridDragAdapter(this)); 
            }
        }
    }

    public final void setLayoutSuspended(final boolean lock) {
        // Only a change to false requests layout, catching up on passes skipped while suspended.
        if (layoutSuspended != lock) {
            layoutSuspended = lock;
            if (!lock) { // was on -> now off - request for layout
                requestLayout();
            }
        }
    }

    // restore the default states of the dragged item and the views after the drag.
    public final void resetDrag(Object it) {
        
        final FavoriteItem item = (FavoriteItem)it;
        // DETACHED items and views keep their state; all others return to NORMAL.
        if (item.state != ItemStates.DETACHED) item.setState(ItemStates.NORMAL);

        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            final FavoriteListAdapter itemStates = this.itemStates;
            if (itemStates.getItemState(v) == ItemStates.DETACHED) continue;
            itemStates.setItemState(v, ItemStates.NORMAL); 
        }

        // The next hover inserts the item anew instead of moving it.
        dropPosition = -1; 
        adapter.showPlaceholder();
    }

    public final void onDragOver(float x, float y, Object it) {
        final FavoriteItem item = (FavoriteItem) it;
        
        // Ignored when the item is neither movable nor satisfies isSameFolder for its folder.
        if (!item.isEditable() && !adapter.isSameFolder(item.actionHandler)) 
            return;
        
        final IntPair2 hoverTarget = getDropTargetAt(x, y);
        
        if (hoverTarget == null) return;

        final FavoriteAdapter a = adapter;

        // a negative row means the end of the list
        int position = hoverTarget.row >= 0 ? hoverTarget.row : getItemCount();

        // drop on the item: highlight it if it accepts the dragged item
        if (hoverTarget.column == DropZone.CENTER) {            
            // CENTER only highlights a target; the item is not moved and dropPosition is
            // unchanged.
            final FavoriteListAdapter itemStates = this.itemStates;

            for (int i = 0; i < getChildCount(); ++i) {
                final View v = getChildAt(i);
               
                if (getPositionForView(v) != hoverTarget.row) 
                    continue;
                // The dragged item's own view is never highlighted.
                if (itemStates.getItemState(v) == ItemStates.DRAGGING) 
                    continue;
                
                FavoriteItem targetItem = itemStates.getHolder(v).item;

                // only pinned items and openable folders accept a movable item
                if (!(( targetItem.isPinned() || (targetItem.isMovable() && targetItem.isOpenable()))
                    && item.isEditable()))
                    return;

                itemStates.setItemState(v, ItemStates.DROP_TARGET);
               
                return;
            }
            return;
        }

        // correcting drag-direction inaccuracy
        if (hoverTarget.column == DropZone.RIGHT && dropPosition > position && (position % numColumns != numColumns - 1))
            ++position;
        else if ((hoverTarget.column == DropZone.LEFT || hoverTarget.column == DropZone.BEFORE) && dropPosition < position && dropPosition >= 0) 
            --position;

        // With 4 columns, moving back from 5 onto the right side of 2 inserts at 3, and moving
        // forward from 2 onto the left side of 5 inserts at 4.
        if (dropPosition >= 0) { // move existing view
            final int oldPos = dropPosition;
            // skip moves that would leave the order unchanged
            if (oldPos != position && (position - 1 != oldPos || position != a.getCount())) 
                a.addAt((FavoriteItem) a.getItem(oldPos), position);
        }
        else {
            // First hover: the item is inserted and tracked from now on.
            final FavoriteItem myItem = (FavoriteItem) it; // add new view
            a.addAt(myItem, position);
        }

        // a drop at the end of the list keeps the last position
        if (hoverTarget.row < 0) {
            // An end drop leaves the item last, so the last index is tracked.
            position = getItemCount() - 1;
        }

        dropPosition = position;
    }

    private ViewPropertyAnimator createItemAnimator(final View v , boolean ignoreDropping) {
        // always search for the position and make sure position is right
        final int position = getPositionForView(v);
        if (position >= 0) {
            final FavoriteListAdapter itemStates = this.itemStates;
            // A DRAGGING view gets no animator unless ignoreDropping is set.
            if (itemStates.getItemState(v) != ItemStates.DRAGGING || ignoreDropping) {
				// line is the grid row and row the column: position 7 in 3 columns gives line 2,
				// row 1.
				int line = position / numColumns;
                int row = position % numColumns;
                int paddingLeft = layoutMetrics.getColumnLeft(row);
                int rowtop = layoutMetrics.getRowTop(line, rowHeight);

				// The target includes the current padding, which carries half the spare width.
				final Point p = new Point(paddingLeft + getPaddingLeft(), rowtop + getPaddingTop());

                ViewPropertyAnimator animation = ViewPropertyAnimator.animate(v)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
	                        .x((float)p.x)
	                        .y((float)p.y)
                        .setDuration(animationDuration);


                if (itemStates.getItemState(v) == ItemStates.DROP_TARGET) 
                	itemStates.setItemState(v, ItemStates.NORMAL);

                return animation;
            }
        } 
        else  {
            // the view no longer has a position in the adapter
            v.clearAnimation();
            // Hidden, and no animator is returned.
            v.setVisibility(INVISIBLE);
        }
        return null;
    }

    
    public final void setGridAdapter(FavoriteAdapter adapter) {
        // remove the current adapter if exist with observers
        if (this.adapter != null) {
            // Observers leave the old adapter before it is replaced, so it stops notifying this
            // view.
            if (adapterObserver != null) {
                this.adapter.removeListener(adapterObserver);
                adapterObserver = null;
            }
            if (dataObserver != null) {
                this.adapter.unregisterDataSetObserver(dataObserver);
                dataObserver = null;
            }
        }
        
        this.adapter = adapter;
        // A null adapter is allowed; getItemCount then reports 0.
        if (this.adapter != null) {
            this.adapter.viewProvider = itemStates;
            adapterObserver = new GridItemObserver(this, (byte) 0); this.adapter.addListener(adapterObserver); 
            dataObserver = new GridDataObserver(this); this.adapter.registerDataSetObserver(dataObserver);
        }
        
        invalidate();
        requestLayout();        
    }

    // item events - forward those to the drag listener
	@Override
	public final void onAction(FavoriteItem item) {
		if (dragListener != null) dragListener.onAction(item);
	}

	@Override
	public final boolean onActionAt(View child, FavoriteItem item) {
		// never call for the placeholder
		return dragListener != null && !adapter.isPlaceholder(item) ? dragListener.onActionAt(child, item): false;
	}
    
    // an item state changed: update its view.
    @Override
    public final void notifyObservers(FavoriteItem item, int state) {
        // The item's view may not be attached; applyItemState then does nothing.
        applyItemState(state, findViewFor(item), true);
    }
    
    // make sure the view matches the item state, and dispatch if necessary.
    private static void applyItemState(int state, View view, boolean dispatch) {
        if (view != null) {
            // state is 1-based into the switch map; 0 or a value past its end throws.
            switch (ItemStateSwitchMap.cases[state - 1]) {
                case 1:
                    view.setVisibility(View.VISIBLE);
                    // The dispatch flag is passed on as inDb.
                    dispatchViewState(view, dispatch, false);
                    break;
                case 2:
                case 3:
                	view.clearAnimation();
                    view.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    dispatchViewState(view, true, true);
                    break;
                default:
                    break;
            }
        }
    }
    
    // get view for item
    private View findViewFor(FavoriteItem item) {
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            final FavoriteListAdapter itemStates = this.itemStates;
            final FavoriteItem it = itemStates.getHolder(view).item;
            // Identity match; null when the item's view is scrolled out or not attached.
            if (it == item) return view;
        }
        return null;
    }

    /**
     * Takes effect only at the next measure; no layout is requested here.
     */
    public final void setHorizontalSpacing(int value) {
    	layoutMetrics.horizontalSpacing = value;
    }
}
