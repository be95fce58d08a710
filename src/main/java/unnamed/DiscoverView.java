/*
 * Feed surface that draws nothing itself. It stores the scroll, size, selection and loading state
 * that the controller reads when the host measures and draws the section, and it forwards every
 * invalidation to the host. It receives the SDK's state callbacks, which repaint ranges, toggle
 * the expanded placeholder and run any action queued until all drawn cells are opaque. Touches go
 * through a GestureDetector to the gesture listener. A held LoadMoreHandle raises pageSpan, and
 * each step adds eight items to the measured page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

final class DiscoverView extends View implements StateListener
{
    /**
     * Shared by all instances and recolored before each use.
     */
    static final Paint highlightPaint;
    /**
     * Set after a tap acts; it blocks further actions until clearPending runs.
     */
    boolean actionPending;
    private LoadMoreListener listener;
    ResourceHandle selectedItem;
    int endMargin;
    int padding;
    boolean highlighted;
    int visibleCount;
    int contentHeight;
    int scrollY;
    int prevScrollY;
    boolean active;
    boolean allLoaded;
    Runnable pendingAction;
    /**
     * Held from setBusyHandle until it is released in measureHeight, resetZoom or onPause.
     */
    LoadMoreHandle busyHandle;
    /**
     * True while the placeholder replaces the feed; measure and draw then use only the
     * placeholder.
     */
    boolean expanded;
    final ImageData drawCell = new ImageData();
    private final Paint cellPaint = new Paint();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    /**
     * These hold the ad urls drawn in this frame and in the previous one; draw swaps them each
     * frame to find newly visible ads.
     */
    Set visibleUrls = new HashSet();
    Set pendingUrls = new HashSet();
    /**
     * The number of eight-item steps the page shows; it starts at 1.
     */
    int pageSpan = 1;
    /**
     * Recorded when the field is initialized and on each visibility change; while it is false,
     * draw and checkAllLoaded refresh the SDK.
     */
    boolean wasShown = isShown();
    private final DiscoverController controller;
    private final GestureDetector gestures;
    private int sidePadding;
    int separatorColor;
    final View placeholder;

    public DiscoverView(DiscoverController discoverController, Context context)
    {
        super(context);
        controller = discoverController;
        // The controller draws this view's content onto the host canvas, so the view's own onDraw
        // is skipped.
        setWillNotDraw(true);
        gestures = new GestureDetector(context, new DiscoverGestureListener(this, (byte) 0));
        // Long presses are not detected, so a held finger still ends in onSingleTapUp.
        gestures.setIsLongpressEnabled(false);
        sidePadding = getResources().getDimensionPixelOffset(AdFilter.discoverSidePadding);
        separatorColor = getResources().getColor(ActivityHelper.discoverSeparatorColor);
        // Inflated without a parent; onSizeChanged measures it and lays it out by hand.
        placeholder = LayoutInflater.from(getContext()).inflate(LayoutIds.discoverPlaceholder, null);
    }

    private void setExpanded(boolean z)
    {
        if (z != this.expanded)
        {
            this.expanded = z;
            // The host remeasures and the old content area repaints. Listeners then see 0 when
            // expanded or the visible count when collapsed, and -1 ensures the notice is sent.
            this.controller.notifyHost();
            invalidateContent();
            notifyHeightChanged(-1, this.expanded ? 0 : this.visibleCount);
        }
    }

    @Override // android.view.View
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        // Only a width change reflows the cells. visibleCount drops to 0 until the next measure,
        // and the placeholder is measured at most that wide with any height.
        if (width != oldWidth)
        {
            int previousCount = this.visibleCount;
            this.visibleCount = 0;
            notifyHeightChanged(previousCount, 0);
            this.controller.notifyHost();
            this.placeholder.measure(View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(0, 0));
            this.placeholder.layout(0, 0, this.placeholder.getMeasuredWidth(), this.placeholder.getMeasuredHeight());
        }
        notifyScroll();
    }

    private void invalidateContent()
    {
        // Covers the whole content, not just the visible window.
        invalidate(0, 0, getWidth(), this.contentHeight);
    }

    @Override // android.view.View
    public final void invalidate()
    {
        // Limits the default repaint to the part of the section that is on screen.
        invalidate(0, this.scrollY, getWidth(), this.scrollY + getHeight());
    }

    @Override // android.view.View
    public final void invalidate(Rect rect)
    {
        invalidate(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override // android.view.View
    public final void invalidate(int left, int top, int right, int bottom)
    {
        // Drawing is done by the host, so invalidation is forwarded to it
        if (this.controller != null && this.controller.host != null) {
            this.controller.host.invalidateSection(this.controller, left, top, right, bottom);
        }
    }

    final void addVisibleUrl(ImageData imageData)
    {
        // Urls are collected only while an ad manager exists and the view is active, the same
        // conditions draw checks before reporting.
        if (imageData.url != null && DiscoverSdk.getAdManager() != null && this.active) {
            this.visibleUrls.add(imageData.url);
        }
    }

    private void drawScaledBitmap(Canvas canvas, ImageData imageData, Bitmap bitmap, int left, int top, Paint paint)
    {
        // Copies the bitmap's top-left part at its own size, clipped to the cell: a 200 by 150
        // cell with a 300 by 100 bitmap draws 200 by 100 pixels.
        int width = Math.min(imageData.clipWidth, bitmap.getWidth());
        int height = Math.min(imageData.clipHeight, bitmap.getHeight());

        this.srcRect.set(0, 0, width, height);
        this.dstRect.set(left, top, left + width, top + height);

        canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, paint);
    }

    final void drawCell(Canvas canvas, ImageData imageData, int offset)
    {
        // The ImageData width and height fields serve as the cell's left and top; offset is the
        // clamped scroll position.
        int left = imageData.width + 0;
        int top = imageData.height + offset;
        if (imageData.bitmap != null)
        {
            Paint paint = null;
            if (imageData.alpha < 1.0d)
            {
                // A cell still fading in is drawn with partial alpha. dimmedAlpha is multiplied by
                // alpha on each such draw, so it keeps falling while the fade lasts.
                this.cellPaint.setAlpha(ActivityHelper.toAlpha(imageData.alpha));
                paint = this.cellPaint;
                imageData.dimmedAlpha *= imageData.alpha;
            }
            // With a thumbnail, the thumbnail is drawn first and the full bitmap is drawn over it
            // at dimmedAlpha.
            if (imageData.thumbnail != null)
            {
                drawScaledBitmap(canvas, imageData, imageData.thumbnail, left, top, paint);
                this.cellPaint.setAlpha(ActivityHelper.toAlpha(imageData.dimmedAlpha));
                drawScaledBitmap(canvas, imageData, imageData.bitmap, left, top, this.cellPaint);
            }
            else
            {
                drawScaledBitmap(canvas, imageData, imageData.bitmap, left, top, paint);
            }
        }
        if (imageData.showHighlight)
        {
            // The press overlay covers the drawn image area, or the full cell when there is no
            // bitmap.
            int highlightWidth = imageData.clipWidth;
            int highlightHeight = imageData.clipHeight;
            if (imageData.bitmap != null)
            {
                highlightWidth = Math.min(highlightWidth, imageData.bitmap.getWidth());
                highlightHeight = Math.min(highlightHeight, imageData.bitmap.getHeight());
            }
            highlightPaint.setColor(-7829368);
            // setAlpha must follow setColor, because setColor also replaces the paint's alpha; 60
            // of 255 leaves the image visible beneath.
            highlightPaint.setAlpha(60);
            canvas.drawRect(left, top, left + highlightWidth, top + highlightHeight, highlightPaint);
        }
    }

    final void drawSeparator(Canvas canvas, int top, int height)
    {
        // setColor also restores the alpha from separatorColor, undoing the highlight's 60.
        highlightPaint.setColor(separatorColor);
        canvas.drawRect(sidePadding, top, getWidth() - sidePadding, top + height, highlightPaint);
    }

    @Override // unnamed.StateListener
    public final void onRange(int top, int bottom)
    {
        // A range starting below the content needs no repaint. A repaint may mean loading has
        // finished, so the queued action is retried.
        if (top < this.contentHeight)
        {
            invalidate(0, top, getWidth(), bottom);
            runPendingAction();
        }
    }

    @Override // unnamed.StateListener
    public final void onStart()
    {
        EventBus.post(new VisibilityEvent(false));
    }

    @Override // unnamed.StateListener
    public final void onProgress(int i)
    {
        // Only a positive value repaints the content; the host is told to remeasure either way.
        if (i > 0)
        {
            invalidateContent();
        }
        this.controller.notifyHost();
        runPendingAction();
    }

    @Override // unnamed.StateListener
    public final void onSize(int top, int height)
    {
        onRange(top, top + height);
    }

    @Override // unnamed.StateListener
    public final void onResume()
    {
        // Keeps draw requesting frames until onComplete.
        this.highlighted = true;
        invalidate();
    }

    @Override // unnamed.StateListener
    public final void onComplete()
    {
        this.highlighted = false;
    }

    @Override // unnamed.StateListener
    public final void onError()
    {
        // Skipped until the view has been sized.
        if (getWidth() > 0)
        {
            notifyScroll();
        }
    }

    @Override // unnamed.StateListener
    public final void onStop()
    {
        // Collapses back to the feed and notifies the host through setExpanded.
        setExpanded(false);
        this.controller.detachListener();
    }

    @Override // unnamed.StateListener
    public final void onPause()
    {
        setExpanded(true);
        EventBus.post(new VisibilityEvent(false));
        this.controller.detachListener();
        // Any held handle is dropped; pageSpan keeps its value until resetZoom.
        if (this.busyHandle != null)
        {
            this.busyHandle.release();
            this.busyHandle = null;
        }
    }

    final void notifyScroll()
    {
        // The window is clamped at 0, so overscroll above the top (a negative scrollY) reports a
        // top of 0 and a shorter height.
        int top = Math.max(0, this.scrollY);
        int bottom = Math.max(0, this.scrollY + getHeight());
        int visibleHeight = bottom - top;
        int width = getWidth();
        int height = getHeight();
        boolean compact = !Dimens.isTablet();
        int endMargin = this.endMargin;
        int padding = this.padding;
        boolean scrolling = this.scrollY != this.prevScrollY;
        boolean z3 = false;
        int previousTop = Math.max(0, this.prevScrollY);
        // An inactive view reports an empty active area to the SDK.
        int activeHeight = this.active ? visibleHeight : 0;
        DiscoverSdk.layout(top, width, height, compact, endMargin, padding, AdFilter.getLayoutConfig(), scrolling, z3, previousTop, activeHeight);
    }

    final void clearPending()
    {
        actionPending = false;
        // Releases the handle taken from findItemAt; a second call only resets the flag.
        if (selectedItem != null) {
            selectedItem.release();
            selectedItem = null;
            invalidate();
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent)
    {
        if (!gestures.onTouchEvent(motionEvent))
        {
            // A cancelled gesture drops the selection so the press highlight does not remain.
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                clearPending();
            }
            return false;
        }
        return true;
    }

    public final void hide()
    {
        clearPending();
        // Decrements only while onStart's increment is outstanding.
        if (this.active)
        {
            this.active = false;
            DiscoverSdk.decrementSessions();
        }
    }

    final boolean checkAllLoaded()
    {
        // Only recomputes when onDraw would not have done it, as for an empty feed, whose view of
        // no height is not drawn. Otherwise it returns the value from the last draw.
        if (!this.active || !this.wasShown || !this.expanded && DiscoverSdk.getItemCount() == 0)
        {
            DiscoverSdk.refresh();
            int top = Math.max(0, this.scrollY);
            int bottom = Math.max(0, this.scrollY + getHeight());
            // No selected key is passed here, unlike in draw.
            DiscoverSdk.setViewport(top, bottom - top, null);
            this.allLoaded = true;
            if (DiscoverSdk.getLayoutVariant() == 1)
            {
                for (int i = 0; i < this.visibleCount && i < DiscoverSdk.getCellCount(); i++)
                {
                    // Cells are read without drawing, and the same opacity test as in draw is
                    // applied.
                    DiscoverSdk.getCell(i, this.drawCell, false);
                    if (this.drawCell.alpha < 1.0d)
                    {
                        this.allLoaded = false;
                    }
                }
            }
            else
            {
                for (int i = 0; i < DiscoverSdk.getCellCount(); i++)
                {
                    DiscoverSdk.getCell(i, this.drawCell, false);
                    if (this.drawCell.height + this.drawCell.clipHeight <= this.contentHeight && this.drawCell.alpha < 1.0d)
                    {
                        this.allLoaded = false;
                    }
                }
            }
            DiscoverSdk.flush();
        }
        return this.allLoaded;
    }

    @Override // android.view.View
    protected final void onVisibilityChanged(View view, int visibility)
    {
        this.wasShown = isShown();
    }

    private void runPendingAction()
    {
        // checkAllLoaded may refresh the SDK when the view has not been drawn. The action is
        // cleared before it runs, so it runs once.
        if (this.pendingAction != null && checkAllLoaded())
        {
            Runnable runnable = this.pendingAction;
            this.pendingAction = null;
            runnable.run();
        }
    }

    final void setBusyHandle(LoadMoreHandle loadMoreHandle)
    {
        // Only one handle is held at a time; a second one is ignored and not acquired.
        if (loadMoreHandle != null && this.busyHandle == null)
        {
            this.busyHandle = loadMoreHandle;
            this.busyHandle.acquire();
            // Each accepted handle adds eight items: going from pageSpan 1 to 2 lets measureHeight
            // show up to 16.
            this.pageSpan++;
            this.controller.notifyHost();
        }
    }

    final void resetZoom()
    {
        // Returns to one page of eight, and the host remeasures.
        if (this.pageSpan != 1)
        {
            if (this.busyHandle != null)
            {
                this.busyHandle.release();
                this.busyHandle = null;
            }
            this.pageSpan = 1;
            this.controller.notifyHost();
        }
    }

    final void setListener(LoadMoreListener scrollListener)
    {
        if (scrollListener != null)
        {
            this.listener = scrollListener;
            // -1 differs from any count, so a new listener is told the current state at once.
            notifyHeightChanged(-1, this.visibleCount);
        }
        else
        {
            this.listener = null;
        }
    }

    final void notifyHeightChanged(int previousCount, int count)
    {
        if (this.listener != null && previousCount != count) {
            // The event flag is true while fewer than eight items show and the SDK is not
            // exhausted. onFullChanged gets true once the count reaches pageSpan times 8, for
            // example 16 of 16 with pageSpan 2.
            VisibilityEvent event = new VisibilityEvent(count < 8 && !DiscoverSdk.isExhausted());
            EventBus.post(event);
            this.listener.onFullChanged(count >= this.pageSpan << 3);
        }
    }

    static
    {
        // FILL makes drawRect paint solid rectangles.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        highlightPaint = paint;
    }
}
