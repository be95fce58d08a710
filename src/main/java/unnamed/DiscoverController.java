/*
 * Connects a start page host to the feed view. It creates the view, registers it as the SDK's
 * state listener, and answers the host's lifecycle, measure, scroll and draw calls by reading and
 * writing the view's fields. Drawing happens here and not in the view. Each frame sets the SDK
 * viewport, paints cells and separators, reports newly visible ads, and runs any action queued
 * through post once every drawn cell is fully opaque. onStart and hide pair up to keep the SDK
 * session count balanced. Calls that read view need createView to have run first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Set;

public final class DiscoverController extends StartPageSection
{
    /**
     * Set by attachView and cleared by onDestroy; while it is null, notifyHost and the view's
     * invalidations do nothing.
     */
    StartPageController host;
    DiscoverView view;

    @Override // unnamed.StartPageSection
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup)
    {
        Context context = layoutInflater.getContext();
        this.view = new DiscoverView(this, context);
        // The view receives the SDK's state callbacks until onDestroy unregisters it.
        DiscoverSdk.setListener(this.view);
        // Index 0 places the view beneath the parent's other children, and -1 by -1 is
        // MATCH_PARENT in both directions.
        viewGroup.addView(this.view, 0, new FrameLayout.LayoutParams(-1, -1));
        return this.view;
    }

    @Override // unnamed.StartPageSection
    public final void attachView(StartPageController startPageController, View view)
    {
        this.host = startPageController;
    }

    @Override // unnamed.StartPageSection
    public final void onDestroy()
    {
        // hide runs before the listener is removed, so the selection is released and an active
        // session is counted down once.
        this.view.hide();
        DiscoverSdk.setListener((StateListener) null);
        DiscoverSdk.trimMemory(true);
        this.host = null;
        this.view = null;
    }

    @Override // unnamed.StartPageSection
    public final void onStop()
    {
        this.view.hide();
    }

    @Override // unnamed.StartPageSection
    public final void onStart()
    {
        DiscoverView view = this.view;
        // The guard makes repeated onStart calls increment the session count only once; hide is
        // the matching decrement.
        if (!view.active)
        {
            view.active = true;
            view.notifyScroll();
            DiscoverSdk.incrementSessions();
        }
    }

    @Override // unnamed.StartPageSection
    public final void onResume()
    {
        if (this.view != null)
        {
            // onError re-runs the layout pass only if the view has already been sized.
            this.view.onError();
        }
    }

    @Override // unnamed.StartPageSection
    public final boolean post(Runnable runnable)
    {
        DiscoverView view = this.view;
        // True means every drawn cell is opaque; the runnable is then neither stored nor run here.
        // Otherwise it replaces any earlier queued action and runs later, from draw or an SDK
        // callback, once loading finishes.
        if (view.checkAllLoaded())
        {
            return true;
        }
        view.pendingAction = runnable;
        return false;
    }

    @Override // unnamed.StartPageSection
    public final boolean needsWrapper()
    {
        return true;
    }

    @Override // unnamed.StartPageSection
    public final int measureHeight(int i)
    {
        DiscoverView view = this.view;
        // While expanded, the placeholder's measured height is the whole section height.
        if (view.expanded)
        {
            view.contentHeight = view.placeholder.getMeasuredHeight();
        }
        else
        {
            // This is half the separator, rounded up, and it is added below the lowest cell so
            // that cell's separator fits; a size of 5 gives 3.
            int halfSeparator = (int) Math.ceil(view.getResources().getDimensionPixelSize(AdFilter.discoverSeparatorSize) / 2.0f);
            int previousCount = view.visibleCount;
            int itemCount = DiscoverSdk.getItemCount();
            // Eight items per page
            view.visibleCount = Math.min(view.pageSpan << 3, itemCount);
            view.contentHeight = 0;
            for (int index = 0; index < view.visibleCount; index++)
            {
                ResourceHandle item = DiscoverSdk.getItem(index);
                // Ads do not use up the page quota: each ad met extends the count by one while
                // items remain. With pageSpan 1, 12 items, ads at indices 2 and 5 and none at 8 or
                // 9, the loop covers 10 items.
                if (DiscoverSdk.isAd(item.key) && view.visibleCount < itemCount)
                {
                    view.visibleCount++;
                }
                Rect bounds = DiscoverSdk.getBounds(item.key);
                item.release();
                // contentHeight ends as the lowest cell bottom plus half a separator.
                view.contentHeight = Math.max(view.contentHeight, bounds.bottom + halfSeparator);
            }
            // The handle taken by setBusyHandle is released once the SDK holds at least pageSpan
            // times 8 items.
            if (view.busyHandle != null && itemCount >= view.pageSpan << 3)
            {
                view.busyHandle.release();
                view.busyHandle = null;
            }
            // Tells the view's listener only when the visible count actually moved.
            view.notifyHeightChanged(previousCount, view.visibleCount);
        }
        return view.contentHeight;
    }

    @Override // unnamed.StartPageSection
    public final void onSectionScrolled(int top, int previousTop)
    {
        DiscoverView view = this.view;
        // Identical positions are skipped, so the SDK layout and the redraw run only on real
        // movement.
        if (view.scrollY != top || view.prevScrollY != previousTop)
        {
            view.scrollY = top;
            view.prevScrollY = previousTop;
            view.notifyScroll();
            view.invalidate();
        }
    }

    @Override // unnamed.StartPageSection
    public final void draw(Canvas canvas)
    {
        DiscoverView view = this.view;
        if (view.expanded)
        {
            int save = canvas.save();
            // Centers the placeholder horizontally; nothing else is drawn while expanded.
            canvas.translate((view.getWidth() - view.placeholder.getWidth()) / 2, 0.0f);
            view.placeholder.draw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        if (view.active)
        {
            // Swaps the two sets. pendingUrls now holds the previous frame's visible ad urls, and
            // visibleUrls is emptied to collect this frame's.
            Set set = view.visibleUrls;
            view.visibleUrls = view.pendingUrls;
            view.pendingUrls = set;
            view.visibleUrls.clear();
        }
        if (!view.wasShown || !view.active)
        {
            DiscoverSdk.refresh();
        }
        int separatorSize = view.getResources().getDimensionPixelSize(AdFilter.discoverSeparatorSize);
        String selectedKey = view.selectedItem != null ? view.selectedItem.key : null;
        int top = Math.max(0, view.scrollY);
        // The viewport is the on-screen slice of the section, clamped at 0 when scrollY is
        // negative.
        DiscoverSdk.setViewport(top, Math.max(0, view.scrollY + view.getHeight()) - top, selectedKey);
        int offset = Math.max(0, view.scrollY);
        // Assumed true and cleared by any cell still fading in; it gates the queued action at the
        // end and is the answer checkAllLoaded returns.
        view.allLoaded = true;
        if (DiscoverSdk.getLayoutVariant() == 1)
        {
            // Variant 1 is a list: the first visibleCount cells are drawn, then a full-width
            // separator is drawn under each one.
            for (int i = 0; i < view.visibleCount && i < DiscoverSdk.getCellCount(); i++)
            {
                DiscoverSdk.getCell(i, view.drawCell, true);
                view.drawCell(canvas, view.drawCell, offset);
                if (view.drawCell.alpha < 1.0d)
                {
                    view.allLoaded = false;
                }
                view.addVisibleUrl(view.drawCell);
            }
            for (int i = 0; i < view.visibleCount && i < DiscoverSdk.getCellCount(); i++)
            {
                DiscoverSdk.getCell(i, view.drawCell, false);
                // drawCell treats the height field as the cell's top, so top plus clipHeight is
                // its bottom. The separator straddles that line by half its size.
                int cellBottom = view.drawCell.height + offset + view.drawCell.clipHeight;
                int halfSeparator = separatorSize / 2;
                view.drawSeparator(canvas, cellBottom - halfSeparator, separatorSize);
            }
        }
        else
        {
            // Other variants are a grid: only cells whose bottom lies within contentHeight are
            // drawn, which leaves out cells beyond the measured page span.
            for (int i = 0; i < DiscoverSdk.getCellCount(); i++)
            {
                DiscoverSdk.getCell(i, view.drawCell, true);
                if (view.drawCell.height + view.drawCell.clipHeight <= view.contentHeight)
                {
                    view.drawCell(canvas, view.drawCell, offset);
                    if (view.drawCell.alpha < 1.0d)
                    {
                        view.allLoaded = false;
                    }
                    view.addVisibleUrl(view.drawCell);
                }
            }
            int cellMargin = view.getResources().getDimensionPixelOffset(AdFilter.discoverCellMargin);
            int rowTop = Integer.MAX_VALUE;
            for (int i = 0; i < DiscoverSdk.getCellCount(); i++)
            {
                DiscoverSdk.getCell(i, view.drawCell, false);
                int cellRight = view.drawCell.width + view.drawCell.clipWidth;
                // Vertical divider unless the cell ends at the right edge
                if (cellRight != view.getWidth() - view.endMargin)
                {
                    // The line is centered on the cell's right edge: a right edge of 360 and a
                    // size of 2 give a line from 359 to 361.
                    int lineX = cellRight - separatorSize / 2;
                    int lineTop = offset + view.drawCell.height + cellMargin;
                    // The line is inset by cellMargin at both ends: a 200 px tall cell with an 8
                    // px margin gets a 184 px line starting 8 px below its top.
                    int lineHeight = (view.drawCell.clipHeight - cellMargin) - cellMargin;
                    DiscoverView.highlightPaint.setColor(view.separatorColor);
                    canvas.drawRect(lineX, lineTop, lineX + separatorSize, lineTop + lineHeight, DiscoverView.highlightPaint);
                }
                // Horizontal separator above each new row
                if (view.drawCell.height != rowTop && rowTop != Integer.MAX_VALUE)
                {
                    if (view.drawCell.height + view.drawCell.clipHeight <= view.contentHeight)
                    {
                        int separatorTop = (view.drawCell.height + offset) - separatorSize / 2;
                        view.drawSeparator(canvas, separatorTop, separatorSize);
                    }
                }
                else
                {
                    // rowTop is set only from the first cell. Every later cell whose top differs
                    // and which fits within contentHeight gets a separator across its top, so
                    // cells of one row draw it at the same place.
                    rowTop = view.drawCell.height;
                }
            }
        }
        DiscoverSdk.flush();
        AdManager adManager = DiscoverSdk.getAdManager();
        if (adManager != null && view.active)
        {
            for (String url : (Set<String>) view.visibleUrls)
            {
                // Only urls that were not on screen in the previous frame count, so an ad is
                // handled when it appears rather than on every frame.
                if (!view.pendingUrls.contains(url))
                {
                    String adId = AdManager.extractNativeAdId(url);
                    CacheableAd cacheableAd = (CacheableAd) adManager.adsById.get(adId);
                    if (cacheableAd != null)
                    {
                        // The first sighting of an ad id in the ad manager's set increments the
                        // persisted session.count and reports it together with the number of
                        // distinct ads seen.
                        if (adManager.activeAdIds.add(adId))
                        {
                            SharedPreferences sharedPreferences = ServiceLocator.getSharedPreferences(PreferenceFile.DISCOVER_ADS);
                            int sessionCount = sharedPreferences.getInt("session.count", 0) + 1;
                            sharedPreferences.edit().putInt("session.count", sessionCount).apply();
                            adManager.reportSessionCounts(sessionCount, adManager.activeAdIds.size());
                        }
                        // markClicked runs for every newly appeared ad, including ones already in
                        // activeAdIds.
                        cacheableAd.markClicked();
                    }
                }
            }
            view.pendingUrls.clear();
        }
        // While the SDK reports a highlight, from onResume until onComplete, each frame requests
        // the next one.
        if (view.highlighted)
        {
            view.invalidate();
        }
        // The action is cleared before it runs, so it runs once, and a post made from inside it
        // can queue a new one.
        if (view.allLoaded && view.pendingAction != null)
        {
            Runnable runnable = view.pendingAction;
            view.pendingAction = null;
            runnable.run();
        }
    }

    @Override // unnamed.StartPageSection
    public final void onSizeChanged(int i)
    {
        DiscoverView view = this.view;
        Resources resources = view.getResources();
        // endMargin is the given size less the cell margin; notifyScroll then passes both values
        // to the SDK layout.
        view.endMargin = i - resources.getDimensionPixelOffset(AdFilter.discoverCellMargin);
        view.padding = resources.getDimensionPixelOffset(AdFilter.discoverContentPadding);
        view.notifyScroll();
    }

    /**
     * Does nothing before attachView or after onDestroy.
     */
    protected final void notifyHost()
    {
        if (this.host != null)
        {
            this.host.refreshSection(this);
        }
    }

    @Override // unnamed.StartPageSection
    public final boolean handleListener(BackPressEvent backPressEvent)
    {
        // The back press is handled only while the view exists; returning false leaves it to the
        // caller.
        if (view != null)
        {
            attachListener(backPressEvent);
            // The categories page handler answers this event by hiding its progress indicator; the
            // SDK is closed afterwards.
            EventBus.post(new DiscoverHiddenEvent());
            DiscoverSdk.close();
            return true;
        }
        return false;
    }
}
