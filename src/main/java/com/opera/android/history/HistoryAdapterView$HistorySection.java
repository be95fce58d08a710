/*
 * Lays out one section of the history list, a header row followed by itemCount - 1 entry rows, as
 * a child group of HistoryAdapterView. The parent sets top and attaches the section, then calls
 * layoutChildren on every scroll. The section works out which of its rows fall inside the parent's
 * visible window, keeps the views still in range, returns the rest to the parent's static scrap
 * lists, and fetches new ones through obtainHeaderView and obtainItemView. Drawing adds dividers
 * after rows that end a group, a divider under the header and, side by side, a shadow bitmap.
 * While a transition runs, expandOffset and expandFraction shift and clip rows so a group appears
 * to expand or collapse.
 */
package com.opera.android.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.HistoryEntry2;
import unnamed.HistoryGroup;
import unnamed.HistoryItem2;
import unnamed.HistoryRowType;
import unnamed.ViewTypeMap2;
import unnamed.Subscribe;
import unnamed.ViewIds;

public class HistoryAdapterView$HistorySection extends ViewGroup {

    /**
     * Adapter position of this section's header; row i of the section is adapter position
     * firstPosition + i.
     */
    int firstPosition;
    /**
     * Row count including the header, so it is at least 1 for any section built by
     * rebuildSections.
     */
    int itemCount;
    final HistoryAdapterView owner;
    /**
     * Section-relative indices of the rows now held in children, or -1 when none are held; row i
     * sits at children index i - firstVisibleIndex.
     */
    private int firstVisibleIndex = -1;
    private int lastVisibleIndex = -1;
    private final Rect bounds = new Rect();
    /**
     * Reused scratch buffer: layoutChildren first stores a pixel range in it, then a row index
     * range.
     */
    private final int[] visibleRange = new int[2];
    // bottom of the row at the transition position, -1 if not laid out
    private int stickyBottom = -1;
    /**
     * Negative means no horizontal expand in progress; otherwise dispatchDraw uses it as the
     * fraction for blending the header divider's paddings.
     */
    private float expandFraction = -1f;
    /**
     * Pixels by which rows below the transition are drawn shifted up; animated through the
     * "expandRemaining" property.
     */
    private int expandOffset;

    /**
     * Attached row views in row order, starting at firstVisibleIndex; only its first element can
     * be the header, since the header is always row 0.
     */
    final List<View> children = new LinkedList<>();
    /**
     * Vertical position within the parent's content, assigned by measureSectionOffsets.
     */
    public int top;
    /**
     * True when side by side places this section in the right column; shifts both the section and
     * its content by the shadow width.
     */
    boolean indented;
    private int contentLeft;
    /**
     * False until onLayout runs; layoutSections then does a full measure and layout instead of
     * only offsetting the section.
     */
    boolean laidOut;
    /**
     * Row measure specs cached by onMeasure and reused for every row in layoutChildren.
     */
    private int widthSpec;
    private int heightSpec;

    public static int firstPositionOf(final HistoryAdapterView$HistorySection section)
    {
        return section.firstPosition;
    }

    public static int itemCountOf(final HistoryAdapterView$HistorySection section)
    {
        return section.itemCount;
    }

    public HistoryAdapterView$HistorySection(final HistoryAdapterView owner, final Context context)
    {
        super(context);
        this.owner = owner;
    }

    @Subscribe
    public void setExpandRemaining(final int expandRemaining)
    {
        if (expandOffset != expandRemaining)
        {
            expandOffset = expandRemaining;
            invalidate();
        }
    }

    /**
     * Resetting the indices first makes the next layoutChildren treat every row as new instead of
     * looking up stale children.
     */
    public final void resetChildren() {
        lastVisibleIndex = firstVisibleIndex = -1;
        invalidateLayout();
        removeAllViewsInLayout();
        if (!children.isEmpty()) {
            HistoryAdapterView.recycleViews(children);
        }
    }

    public final void invalidateLayout() {
        laidOut = false;
        requestLayout();
    }

    /**
     * Places the rows that overlap the parent's window. When allowSticky is false every row down
     * to itemCount - 1 is laid out, which onLayout uses while a transition is running. When force
     * is false and the index range is unchanged, nothing is done.
     */
    final void layoutChildren(final boolean force, final boolean allowSticky) {
        final int[] range = visibleRange;
        final HistoryAdapterView list = (HistoryAdapterView) getParent();
        final int sY = list.getScrollY();
        final int eY = sY + list.viewHeight;
        final int top = this.top;
        final int bottom = top + getContentHeight();
        // Pixel window in section coordinates. Example: top 1000, content height 600, scrollY
        // 1200, viewHeight 800 gives [200, 600]; a section outside the window gets [0, 0].
        if (top >= eY || bottom <= sY) {
            range[0] = range[1] = 0;
        } else {
            range[0] = Math.max(sY, top) - top;
            range[1] = Math.min(eY, bottom) - top;
        }
        final int startY = range[0];
        final int endY = range[1];
        // now figure out what rows we're looking at
        if (startY <= owner.headerHeight) {
            range[0] = 0;
        } else {
            range[0] = (startY - owner.headerHeight) / owner.rowHeight + 1;
        }
        // Rounds the window height up to whole rows. Continuing the example with endY 600: 4 +
        // (400 + 39) / 40 = 14, capped at itemCount - 1.
        range[1] = Math.min(
                itemCount - 1,
                range[0] + (endY - startY + owner.rowHeight - 1) / owner.rowHeight);
        final int startIndex = range[0];
        int lastIndex;
        if (allowSticky) {
            lastIndex = range[1];
        } else {
            lastIndex = itemCount - 1;
        }
        if (!force) {
            // skip re-layout if ranges match
            if (startIndex == firstVisibleIndex && lastIndex == lastVisibleIndex) {
                return;
            }
        }
        final boolean shifted = firstVisibleIndex >= 0 && lastVisibleIndex >= 0;
        // reload views
        if (shifted) {
            // No overlap with the old range: every old view goes back to scrap, and recycleViews
            // also empties children.
            if (startIndex > lastVisibleIndex || lastIndex < firstVisibleIndex) {
                // removed all views, then re-added
                removeAllViewsInLayout();
                HistoryAdapterView.recycleViews(children);
            } else {
                // remove ranges on edges
                int offset = lastIndex + 1 - firstVisibleIndex;
                for (int i = lastIndex + 1; i <= lastVisibleIndex; ++i) {
                    final View v = children.remove(offset);
                    removeViewInLayout(v);
                    HistoryAdapterView.recycleRow(v);
                }
                for (int i = firstVisibleIndex, count = startIndex; i < count; ++i) {
                    final View v = children.remove(0);
                    removeViewInLayout(v);
                    HistoryAdapterView.recycleRow(v);
                }
            }
        }
        if (HistoryAdapterView.getTransition(owner) != null &&
                !HistoryAdapterView.getTransition(owner).changed) {
            // Cleared before the loop so it is set again only if the transition's row is among the
            // rows laid out now.
            stickyBottom = -1;
        }
        int y = getPaddingTop();
        if (startIndex > 0) {
            // Top of row startIndex: the header's height plus startIndex - 1 full rows.
            y += owner.headerHeight + (startIndex - 1) * owner.rowHeight;
        }
        for (int i = startIndex; i <= lastIndex; ++i) {
            final View view;
            // Uses the old range; because the head was trimmed, a reused row i is at children
            // index i - startIndex, and new rows are inserted at that same index.
            final boolean reused = i >= firstVisibleIndex && i <= lastVisibleIndex;
            if (reused) {
                view = children.get(i - startIndex);
            } else {
                if (i == 0) {
                    view = HistoryAdapterView.obtainHeaderView(owner, firstPosition);
                } else {
                    view = HistoryAdapterView.obtainItemView(owner, firstPosition + i);
                }

                children.add(i - startIndex, view);
                LayoutParams p = view.getLayoutParams();
                if (p == null) {
                    p = generateDefaultLayoutParams();
                }
                addViewInLayout(view, i - startIndex, p, true);
            }
            // views kept from the previous layout stay in place unless forced
            if (!reused || force) {
                final Object tag = view.getTag(ViewIds.TAG_REMEASURE);
                // Remeasures when the width changed or obtainItemView tagged the view with
                // TAG_REMEASURE; the tag is cleared so the next layout skips it.
                final boolean needsMeasure = view.getMeasuredWidth() !=
                        MeasureSpec.getSize(widthSpec) || tag != null && (Boolean) tag;
                if (needsMeasure) {
                    view.measure(widthSpec, heightSpec);
                    view.setTag(ViewIds.TAG_REMEASURE, null);
                }
                if (i == 0) {
                    final int height = view.getMeasuredHeight();
                    final int offset = owner.headerHeight - height;
                    // Bottom-aligns the header in its headerHeight slot, which side by side also
                    // holds the shadow height rounded up to whole rows; side by side it is raised
                    // by its bottom padding as well.
                    final int headerTop =
                            y + (owner.sideBySide ? offset - view.getPaddingBottom() : offset);
                    view.layout(
                            contentLeft,
                            headerTop,
                            contentLeft + view.getMeasuredWidth(),
                            headerTop + height);
                } else {
                    view.layout(
                            contentLeft,
                            y,
                            contentLeft + view.getMeasuredWidth(),
                            y + view.getMeasuredHeight());
                    // Only entry rows get listeners; clicks reach the owner, which reports the
                    // position from TAG_POSITION.
                    view.setOnClickListener(owner);
                    view.setOnLongClickListener(owner);
                }
            }
            if (HistoryAdapterView.getTransition(owner) != null
                    && !HistoryAdapterView.getTransition(owner).changed
                    && HistoryAdapterView.getRowPosition(view) == HistoryAdapterView.getTransition(owner).position) {
                // Bottom of the row at the transition's position; drawChild clips expanding rows
                // against it.
                stickyBottom = view.getBottom();
            }
            y += i == 0 ? owner.headerHeight : owner.rowHeight;
        }
        firstVisibleIndex = startIndex;
        lastVisibleIndex = lastIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int w = View.MeasureSpec.getSize(widthMeasureSpec);
        final int pW = w - (getPaddingLeft() + getPaddingRight());
        // Rows get the padded width, narrowed by the shadow width side by side, and any height
        // they need; the section's own height comes from row counts, not from its children.
        widthSpec = MeasureSpec.makeMeasureSpec(
                owner.sideBySide ? pW - owner.shadowBitmap.getWidth() : pW,
                MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(w, getContentHeight());
    }

    @Override
    protected void onLayout(
            final boolean changed, final int left, final int top, final int right, final int bottom) {
        // contentLeft must be set before layoutChildren, which places every row at it; the expand
        // state is reset afterward, which ends any running offset.
        contentLeft = getPaddingLeft() + (indented ? owner.shadowBitmap.getWidth() : 0);
        laidOut = true;
        layoutChildren(true, HistoryAdapterView.getTransition(owner) == null);
        setExpandRemaining(0);
        setExpandFraction(-1f);
    }

    @Override
    protected boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {
        final HistoryAdapterView listView = owner;
        final int position = HistoryAdapterView.getRowPosition(child);
        Integer save = null;
        if (expandOffset != 0) {
            // Rows after the transition's count rows are translated up by expandOffset. Rows
            // inside it are hidden or clipped at stickyBottom + count * rowHeight - expandOffset;
            // with stickyBottom 300, count 3, rowHeight 40 and offset 50, the limit is 370, so a
            // row with top 380 is skipped and one spanning 340 to 380 is clipped.
            final int first = HistoryAdapterView.getTransition(owner).position + 1;
            // collapsed rows
            if (position > first - 1 + HistoryAdapterView.getTransition(owner).count) {
                save = canvas.save();
                // offset the canvas up the amount of collapsed rows
                canvas.translate(0, -expandOffset);
            } else if (position >= first) {
                // properly limit expanded rows.
                final int bottom = stickyBottom + HistoryAdapterView.getTransition(owner)
                        .count * owner.rowHeight - expandOffset;
                if (child.getTop() > bottom) {
                    return false;
                } else if (child.getBottom() >= bottom) {
                    save = canvas.save();
                    canvas.clipRect(0, 0, canvas.getWidth(), bottom);
                }
            }
            // The first row after the transition rows gets a divider along its top edge, marking
            // where the moving rows meet it.
            if (position == HistoryAdapterView.getTransition(owner).position +
                    HistoryAdapterView.getTransition(owner).count + 1) {
                // draw line on the boundary between the two
                final int top = child.getTop();
                drawDivider(canvas, child, top, top + owner.dividerWidth);
            }
        }
        boolean divider = false;
        boolean skipDivider = false;
        if (expandOffset != 0) {
            final int first = HistoryAdapterView.getTransition(owner).position + 1;
            // rows of the running transition get no divider
            skipDivider = first <= position && position <= first - 1 + HistoryAdapterView.getTransition(owner).count
                    || HistoryAdapterView.getTransition(owner).position == position;
        }
        if (!skipDivider) {
            // dividers go below collapsed groups and below the last entry of a group
            final HistoryItem2 row = HistoryAdapterView.getRowTag(child);
            boolean endsGroup;
            // The type is mapped through ViewTypeMap2.typeIndices: case 1 rows are cast to
            // HistoryGroup and end a group only when collapsed; case 2 rows are HistoryEntry2 and
            // end one when they have no group or are its last child.
            switch (ViewTypeMap2.typeIndices[row.getType() - 1]) {
                case 1:
                    if (!((HistoryGroup) row).expanded) {
                        endsGroup = true;
                        break;
                    }
                    // fall through
                default:
                    endsGroup = false;
                    break;
                case 2: {
                    final HistoryEntry2 entry = (HistoryEntry2) row;
                    final HistoryGroup group = entry.group;
                    if (group == null) {
                        endsGroup = true;
                        break;
                    }
                    final int size = group.children.size();
                    endsGroup = size > 0 && group.children.get(size - 1) == entry;
                    break;
                }
            }
            // No divider when the next position starts a new section, since that header draws its
            // own divider in dispatchDraw.
            divider = endsGroup && !listView.sectionStarts.contains(position + 1);
        }
        if (divider) {
            final int bottom = child.getBottom();
            drawDivider(canvas, child, bottom - listView.dividerWidth, bottom);
        }
        final boolean more = super.drawChild(canvas, child, drawingTime);
        if (save != null) {
            // Restored only after super.drawChild so the translate and clip set above apply to the
            // child.
            canvas.restoreToCount(save);
        }
        return more;
    }

    private void drawDivider(
            final Canvas canvas, final View child, final int top, final int bottom) {
        canvas.drawRect(
                child.getLeft() + child.getPaddingLeft(),
                top,
                child.getRight() - child.getPaddingRight(),
                bottom,
                owner.dividerPaint);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        if (children.isEmpty()) {
            return;
        }
        final View child = children.get(0);
        // The header divider and shadow are drawn only while the header row is attached.
        if (HistoryAdapterView.getRowTag(child).getType() != HistoryRowType.HEADER) {
            return;
        }
        final int idealWidth = child.getWidth();
        final int left = child.getLeft();
        final int right = left + idealWidth;
        final int bottom = child.getTop() + child.getHeight();
        final Bitmap b = owner.shadowBitmap;
        int paddingLeft = owner.sideBySide ? child.getPaddingLeft() : 0;
        int paddingRight = owner.sideBySide ? child.getPaddingRight() : 0;
        // Side by side, the divider keeps the header's left padding when not indented and its
        // right padding when indented; during an expand both are blended by expandFraction.
        if (isExpanding()) {
            if (indented) {
                paddingLeft *= (1f - expandFraction);
                paddingRight *= expandFraction;
            } else {
                paddingLeft *= expandFraction;
                paddingRight *= 1f - expandFraction;
            }
        } else if (!indented) {
            paddingRight = 0;
        } else {
            paddingLeft = 0;
        }
        final int m = owner.dividerMargin;
        // Side by side the divider sits centered in the shadow bitmap's height below the header;
        // otherwise it ends dividerMargin pixels above the header's bottom.
        final int margin = owner.sideBySide ? (b.getHeight() - m) / 2 + bottom : bottom - m;
        final Rect bounds = this.bounds;
        bounds.set(
                paddingLeft + left,
                margin,
                right - paddingRight,
                margin + m);
        canvas.drawRect(bounds, owner.dividerPaint);
        // if drawing side by side, draw a shadow below the header.
        if (!owner.sideBySide) {
            return;
        }
        final int w = child.getWidth();
        final int pW = w + b.getWidth();
        final int x = child.getLeft() + w;
        // shift the shadow by the translation while expanding.
        final int xOff;
        if (isExpanding()) {
            if (indented) {
                xOff = (int) (x - (pW + ActivityHelper.getInset(this)));
            } else {
                xOff = (int) (x - ActivityHelper.getInset(this));
            }
        } else {
            // The shadow starts at the header's right edge, or one header-plus-shadow width to the
            // left when indented; while expanding it is shifted by the view's inset instead.
            xOff = indented ? x - pW : x;
        }
        canvas.drawBitmap(b, xOff, child.getTop() + child.getHeight(), null);
    }

    public final int getContentHeight() {
        final int paddingVert = getPaddingTop() + getPaddingBottom();
        // Example: headerHeight 60, rowHeight 40, itemCount 5 and no padding give 60 + 4 * 40 =
        // 220.
        final int height = owner.headerHeight + owner.rowHeight * (itemCount - 1);
        return paddingVert + height;
    }

    public final void setExpandFraction(final float expandFraction) {
        if (this.expandFraction != expandFraction) {
            this.expandFraction = expandFraction;
            invalidate();
        }
    }

    public final boolean isExpanding() {
        // Also true when the view has a non-zero inset, even while expandFraction is negative.
        return expandFraction >= 0f || ActivityHelper.getInset(this) != 0f;
    }

    public final boolean isDetached() {
        return getParent() == null;
    }
}
