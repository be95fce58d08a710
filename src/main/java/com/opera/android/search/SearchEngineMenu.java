/*
 * Builds and runs the search-engine menu from ThemeRegistry items. refresh rebuilds the rows: the
 * current item comes first, rows are separated by separators, and pinned items are left out. A tap
 * on a row selects that engine and closes the menu through EventBus. On enabled rows, a rightward
 * swipe past half the row width removes the entry, and a shorter swipe snaps the row back. The
 * menu listens to the registry only while attached to a window, and the back and menu keys also
 * close it.
 */
package com.opera.android.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import unnamed.AdFilter;
import unnamed.EventBus;
import unnamed.IconDrawables;
import unnamed.LayoutIds;
import unnamed.NavigateEvent;
import unnamed.NavigationAction;
import unnamed.Refreshable;
import unnamed.SearchEngineAdapter;
import unnamed.ThemeItem;
import unnamed.ThemeRegistry;
import unnamed.ViewIds;

public class SearchEngineMenu extends FrameLayout implements View.OnClickListener, View.OnTouchListener, Refreshable {
    protected SearchEngineAdapter adapter;
    /**
     * The row being dragged, if any. While it is set, touches on other rows are ignored.
     */
    private View draggedView;
    /**
     * Horizontal distance in pixels a touch must travel before it counts as a drag. It is loaded
     * in onFinishInflate.
     */
    private float touchSlop;
    private float touchStartX;

    public SearchEngineMenu(final Context paramContext) {
        super(paramContext);
        this.initAdapter();
    }

    public SearchEngineMenu(final Context paramContext, final AttributeSet set) {
        super(paramContext, set);
        this.initAdapter();
    }

    public SearchEngineMenu(final Context paramContext, final AttributeSet set, final int n) {
        super(paramContext, set, n);
        this.initAdapter();
    }

    /**
     * Every constructor creates the adapter.
     */
    private void initAdapter() {
        this.adapter = new SearchEngineAdapter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeRegistry.getInstance().addListener(this);
    }

    @Override
    public void onClick(final View view) {
        selectItem((ThemeItem) view.getTag());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeRegistry.getInstance().removeListener(this);
    }

    @Override
    public boolean onKeyUp(final int n, final KeyEvent keyEvent) {
        // Key codes 4 and 82 are KEYCODE_BACK and KEYCODE_MENU, and both close the menu.
        if (n == 4 || n == 82) {
            EventBus.post(new NavigateEvent(NavigationAction.CLOSE));
            return true;
        }
        return super.onKeyUp(n, keyEvent);
    }

    @Override
    public void onFinishInflate() {
        this.touchSlop = this.getResources().getDimension(AdFilter.searchEngineSwipeThreshold);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Touches on a row without a parent, or on other rows during a drag, are ignored but still
        // consumed by the final return.
        if (this.draggedView == null || this.draggedView == view) {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                final float rawX = motionEvent.getRawX();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.touchStartX = rawX;
                        view.setPressed(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // With touchSlop 20 and a start at rawX 100, a move to 125 starts the
                        // drag. The parent is then told not to intercept, so a scrolling container
                        // can't take over the gesture.
                        if (this.draggedView == null && Math.abs(rawX - this.touchStartX) > this.touchSlop) {
                            this.draggedView = view;
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        if (this.draggedView != null) {
                            // offsetLeftAndRight takes a delta, so subtracting getLeft places the
                            // left edge at max(0, dx). For example, dx 60 with left 25 offsets by
                            // 35 to reach left 60. Leftward drags are clamped at 0.
                            view.offsetLeftAndRight((int) (Math.max(0.0f, rawX - this.touchStartX) - view.getLeft()));
                            view.invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        view.setPressed(false);
                        if (this.draggedView != null) {
                            this.draggedView = null;
                            resetViewPosition(view);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setPressed(false);
                        if (this.draggedView != null) {
                            // The comparison uses whole pixels. For a row 400 wide, a drag of 201
                            // removes the entry and a drag of 200 snaps the row back.
                            this.draggedView = null;
                            // Swiped more than half the width: remove the entry
                            if ((int) (rawX - this.touchStartX) > view.getWidth() / 2) {
                                ThemeRegistry.getInstance().removeEntry((ThemeItem) view.getTag());
                                break;
                            }
                            resetViewPosition(view);
                            break;
                        } else {
                            // An up event with no drag counts as a tap and selects the row, the
                            // same as onClick.
                            selectItem((ThemeItem) view.getTag());
                            break;
                        }
                }
            }
        }
        return true;
    }

    private static void resetViewPosition(final View view) {
        // Moves the row back so its left edge is at 0, undoing any drag offset.
        view.offsetLeftAndRight(0 - view.getLeft());
        view.invalidate();
    }

    /**
     * Marks the item selected in the registry before posting the close event.
     */
    private static void selectItem(final ThemeItem themeItem) {
        ThemeRegistry.getInstance().setSelected(themeItem);
        EventBus.post(new NavigateEvent(NavigationAction.CLOSE));
    }

    @Override
    public final void refresh() {
        // All rows and separators are rebuilt from the registry's current item list on each call.
        final List items = ThemeRegistry.getInstance().getItems();
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        final ViewGroup viewGroup = (ViewGroup) this.findViewById(ViewIds.searchEngineList);
        viewGroup.removeAllViews();
        final Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            final ThemeItem themeItem = (ThemeItem) iterator.next();
            // Pinned items get no row and no separator.
            if (!themeItem.isPinned()) {
                final SearchEngineAdapter adapter = this.adapter;
                final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.searchEngineItem, viewGroup, false);
                final TextView title = (TextView) itemView.findViewById(ViewIds.searchEngineTitle);
                title.setText(themeItem.getName());
                if (themeItem == ThemeRegistry.getInstance().selected) {
                    // Style 1 is Typeface.BOLD, so the selected engine's title is shown in bold.
                    title.setTypeface(null, 1);
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }
                final Context context = itemView.getContext();
                final Resources resources = context.getResources();
                Drawable icon = themeItem.getIcon(context);
                if (icon == null) {
                    // Items with no icon get the default search-engine drawable.
                    icon = IconDrawables.getDrawable(context, LayoutIds.searchEngineDefaultIcon);
                }
                final int iconSize = resources.getDimensionPixelSize(AdFilter.searchEngineIconSize);
                icon.setBounds(0, 0, iconSize, iconSize);
                title.setCompoundDrawables(icon, null, null, null);
                int n;
                // The current item goes to index 0 and others are appended. For example, A (not
                // current) then B (current) gives A and separator, then B and separator are
                // inserted in front, so the order is B, separator, A, separator.
                if (themeItem.isCurrent()) {
                    n = 0;
                } else {
                    n = viewGroup.getChildCount();
                }
                viewGroup.addView(itemView, n);
                itemView.setOnClickListener(this);
                itemView.setTag(themeItem);
                // Only enabled rows get swipe handling. Disabled rows still respond to clicks.
                if (themeItem.isEnabled()) {
                    itemView.setOnTouchListener(this);
                }
                // The separator goes directly after its row at n + 1. The last child is always a
                // separator, and it is removed once all rows are added.
                viewGroup.addView(from.inflate(LayoutIds.searchEngineSeparator, viewGroup, false), n + 1);
            }
        }
        // The guard skips the trailing-separator removal when every item was pinned or the list
        // was empty, which leaves no children.
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeViewAt(viewGroup.getChildCount() - 1);
        }
    }
}
