/*
 * List of favorites where tapping a folder row animates it open or shut, and other taps go to an
 * ItemActionListener. One ValueAnimator at a time drives either a vertical offset for rows after
 * dimFromPosition or the alpha of one highlighted row. drawChild reads that state on every frame.
 * While the animating flag is set, adapter change callbacks do not refresh the list. The static
 * helpers at the end expose the private state to other classes, including clearing that flag.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.opera.android.custom_views.FadingListView;

import unnamed.ActivityHelper;
import unnamed.AnimationEndListener2;

import unnamed.CollapseEndListener;
import unnamed.Dimens;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteItem;
import unnamed.FavoriteListAdapter2;
import unnamed.FavoritesListAdapter;
import unnamed.FloatAnimationListener;
import unnamed.FolderChangeListener;
import unnamed.FolderItem;
import unnamed.InsertItemRunnable;
import unnamed.Interpolators;
import unnamed.IntAnimationListener;
import unnamed.ItemActionListener;
import unnamed.RemoveItemRunnable;
import unnamed.InvalidateRunnable;
import unnamed.ValueAnimator;
import unnamed.ViewIds;

public class SyncedFavoriteListView extends FadingListView
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, FolderChangeListener {

    private final RectF rect = new RectF();
    private final Paint paint = new Paint();
    /**
     * Fixed row height in pixels; the expansion sizes and the scroll math both assume every row
     * shares it.
     */
    private final int itemHeight;

    public final FavoritesListAdapter getFavoriteAdapter() {
        return (FavoritesListAdapter) getAdapter();
    }

    @Override
    public final void onItemAdded(FavoriteItem item) {
        // Skipped while an animation runs, so rows are not rebuilt mid-animation.
        if (!animating)
            getFavoriteAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onItemRemoved(FavoriteItem item) {
        if (!animating)
            getFavoriteAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onChildrenChanged() {
        if (!animating)
            getFavoriteAdapter().notifyDataSetChanged();
    }

    private FavoriteItem getItemAt(int position) {
        return getFavoriteAdapter().getItemAt(position);
    }

    public ItemActionListener listener;

    private boolean animating;
    private ValueAnimator animator;
    /**
     * -2 turns the row offset off; -1 would shift every row, because drawChild moves rows whose
     * position is greater than this value.
     */
    private int dimFromPosition = -2;
    private float offset = 0;
    /**
     * -1 means no row is faded.
     */
    private int highlightPosition = -1;
    private int highlightAlpha = 0xff;
    /**
     * Pixel position compared against the scroll offset in dispatchDraw; -1 disables that shift.
     */
    private int pendingPosition = -1;

    private final Runnable invalidateRunnable = new InvalidateRunnable(this);

    public SyncedFavoriteListView(Context context) {
        super(context);
        paint.setColor(getResources().getColor(ActivityHelper.HIGHLIGHT_COLOR));
        itemHeight = getResources().getDimensionPixelSize(Dimens.SYNCED_ITEM_HEIGHT);
    }

    public SyncedFavoriteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(ActivityHelper.HIGHLIGHT_COLOR));
        itemHeight = getResources().getDimensionPixelSize(Dimens.SYNCED_ITEM_HEIGHT);
    }

    public SyncedFavoriteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(getResources().getColor(ActivityHelper.HIGHLIGHT_COLOR));
        itemHeight = getResources().getDimensionPixelSize(Dimens.SYNCED_ITEM_HEIGHT);
    }

    @Override
    public void onFinishInflate() {
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must be both a FavoriteAdapter and a FavoritesListAdapter: it receives a
        // view provider bound to this list and registers this view as its folder observer. Passing
        // null unregisters from the current adapter before the parent class drops it.
        if (adapter != null) {
            ((FavoriteAdapter) adapter).viewProvider = new FavoriteListAdapter2(this, (byte) 0);
            ((FavoritesListAdapter) adapter).addObserver(this);
        } else {
            FavoritesListAdapter current = (FavoritesListAdapter) getAdapter();
            if (current != null)
                current.removeObserver(this);
        }
        super.setAdapter(adapter);
    }

    /**
     * Fades the item's row from one alpha to another over 150 ms; AnimationEndListener2
     * receives endAction.
     */
    private void animateAlpha(FavoriteItem item, int from, int to, Runnable endAction) {
        // The highlight position and starting alpha are set before the animator starts, so the
        // first frame already shows the from value.
        setHighlightPosition(item.position);
        setHighlightAlpha(from);
        animator = ValueAnimator.ofInt(new int[] {from, to});
        animator.addUpdateListener(new IntAnimationListener(this));
        animator.addListener(new AnimationEndListener2(this, endAction));
        animator.setInterpolator(Interpolators.ACCELERATE_DECELERATE);
        animator.setDuration(150);
        animator.start();
    }

    private void animateOffset(FavoriteItem item, float from, float to, Runnable endAction) {
        int position = item.position;
        // Rows after the item's position are the ones drawChild shifts by offset; the view is
        // invalidated only when that boundary moves.
        if (dimFromPosition != position) {
            dimFromPosition = position;
            invalidate();
        }
        setOffset(from);
        animator = ValueAnimator.ofFloat(new float[] {
                from, to
        });
        animator.addUpdateListener(new FloatAnimationListener(this));
        animator.addListener(new CollapseEndListener(this, endAction));
        animator.setInterpolator(Interpolators.ACCELERATE_DECELERATE);
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Ignored while an animation runs, so a second tap cannot start a competing animator.
        if (listener == null || animating)
            return;
        FavoriteItem item = getItemAt(position);
        if (item instanceof FolderItem) {
            FolderItem folder = (FolderItem) item;
            animating = true;
            // An expanded folder fades from 255 to 0, and RemoveItemRunnable follows. A collapsed
            // one pushes later rows down to make room: for example, 3 children at 48 px animate
            // the offset from 0 to 144 before InsertItemRunnable runs.
            if (getFavoriteAdapter().isExpanded(folder)) {
                animateAlpha(folder, 255, 0, new RemoveItemRunnable(this, folder));
            } else {
                animateOffset(folder, 0, itemHeight * folder.getCount(), new InsertItemRunnable(this, folder));
            }
        } else {
            listener.onAction(getItemAt(position));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (listener == null || animating)
            return false;
        // The listener's result decides whether the long press is consumed; while animating, it is
        // not consumed.
        return listener.onActionAt(view, getItemAt(position));
    }

    private void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    private void setHighlightPosition(int position) {
        if (highlightPosition != position) {
            highlightPosition = position;
            invalidate();
        }
    }

    private void setHighlightAlpha(int alpha) {
        if (highlightAlpha != alpha) {
            highlightAlpha = alpha;
            invalidate();
        }
    }

    private int computeScrollOffset() {
        if (getFavoriteAdapter().getCount() <= 0)
            return 0;
        // Assumes every row is itemHeight tall: with first visible position 5, row height 48 and a
        // first child top of -10, the result is 240 + 10 = 250 px scrolled. An empty adapter
        // returns 0.
        return getFirstVisiblePosition() * itemHeight - getChildAt(0).getTop();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int restore = -1;
        if (pendingPosition >= 0) {
            int scrollOffset = computeScrollOffset();
            // When pendingPosition lies dy pixels past the scroll offset, content is drawn dy
            // higher and slides back as the animation proceeds: dy 100 at fraction 0.25 draws at
            // -75. This needs animator to be non-null while pendingPosition is set.
            int dy = pendingPosition - scrollOffset;
            if (dy > 0) {
                float ty = (-dy) * (1.0f - animator.getAnimatedFraction());

                restore = canvas.save();
                canvas.translate(0, ty);
            }
        }
        super.dispatchDraw(canvas);
        if (restore > 0)
            canvas.restoreToCount(restore);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int restore = -1;
        // Every child must carry POSITION_TAG and HIGHLIGHTED_TAG values, set through
        // setTagPosition and setTagHighlighted, or the unboxing below throws.
        int position = ((Integer) child.getTag(ViewIds.POSITION_TAG)).intValue();
        // Offset shifting takes precedence over fading: a row past dimFromPosition is never put in
        // the alpha layer, and children with id UNFADED_ITEM stay opaque.
        if (dimFromPosition > -2 && position > dimFromPosition) {
            restore = canvas.save();
            canvas.translate(0, offset);
        } else if (highlightPosition >= 0 && position == highlightPosition && child.getId() != ViewIds.UNFADED_ITEM) {
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            restore = canvas.saveLayerAlpha(rect, highlightAlpha, 31);
        }
        boolean more = super.drawChild(canvas, child, drawingTime);
        // The highlight strip is painted after the child, along its top edge, inside any
        // translation or alpha layer still active.
        if (((Boolean) child.getTag(ViewIds.HIGHLIGHTED_TAG)).booleanValue()) {
            int h = getResources().getDimensionPixelSize(Dimens.HIGHLIGHT_HEIGHT);
            rect.set(child.getLeft(), child.getTop(), child.getRight(), h + child.getTop());
            canvas.drawRect(rect, paint);
        }
        if (restore > 0)
            canvas.restoreToCount(restore);
        return more;
    }

    public static void setTagPosition(View view, int position) {
        view.setTag(ViewIds.POSITION_TAG, Integer.valueOf(position));
    }

    public static void setTagHighlighted(View view, boolean highlighted) {
        view.setTag(ViewIds.HIGHLIGHTED_TAG, Boolean.valueOf(highlighted));
    }

    /**
     * Returns its argument, so a caller can assign the value and use it in one expression.
     */
    public static int setPendingPosition(SyncedFavoriteListView view, int position) {
        view.pendingPosition = position;
        return position;
    }

    public static void setOffsetOf(SyncedFavoriteListView view, float offset) {
        view.setOffset(offset);
    }

    /**
     * Runs the offset back to zero, the reverse of the expand step in onItemClick.
     */
    public static void animateOffsetTo(SyncedFavoriteListView view, FavoriteItem item, float from, Runnable endAction) {
        view.animateOffset(item, from, 0.0f, endAction);
    }
    
    /**
     * Fade-in counterpart to the fade-out that onItemClick uses for an expanded folder.
     */
    public static void animateHighlight(SyncedFavoriteListView view, FavoriteItem item, Runnable endAction) {
        view.animateAlpha(item, 0, 255, endAction);
    }

    /**
     * Always returns false, the new flag value.
     */
    public static boolean clearAnimating(SyncedFavoriteListView view) {
        view.animating = false;
        return false;
    }

    /**
     * Drops the reference to the finished animator and always returns null.
     */
    public static ValueAnimator clearAnimator(SyncedFavoriteListView view) {
        view.animator = null;
        return null;
    }

    public static void applyHighlightAlpha(SyncedFavoriteListView view, int alpha) {
        view.setHighlightAlpha(alpha);
    }

    public static Runnable getInvalidateRunnable(SyncedFavoriteListView view) {
        return view.invalidateRunnable;
    }

    public static int getScrollOffset(SyncedFavoriteListView view) {
        return view.computeScrollOffset();
    }

    public static int getItemHeight(SyncedFavoriteListView view) {
        return view.itemHeight;
    }

    public static void clearHighlight(SyncedFavoriteListView view) {
        view.setHighlightPosition(-1);
    }

    /**
     * -2 turns off row shifting in drawChild.
     */
    public static void resetDimFromPosition(SyncedFavoriteListView view) {
        view.dimFromPosition = -2;
    }
    
}
