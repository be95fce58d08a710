/*
 * Static helpers for Android views. They pick version-specific helper classes by SDK level, hide
 * and show the keyboard, walk view trees with a ViewVisitor, compute coordinates and bounds,
 * generate view ids, find text widths, and attach TintedClickableSpan links along with
 * ClickableSpanMovement. Most version branches delegate to a helper for newer levels and do
 * nothing, or fall back, on older ones.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ViewUtils {

    /**
     * The listener unregisters itself after its first call, so the callback runs on one layout
     * pass only.
     */
    public static void runOnNextLayout(View view, Callback4 callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new OneShotLayoutListener(callback, view)
        );
    }

    public static boolean isHardwareAccelerated(Canvas canvas) {
        // Below Honeycomb, a canvas is never reported as hardware accelerated.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Dimens.isHardwareAccelerated(canvas);
    }

    public static void setBackground(View view, Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Dimens.setBackground(view, background);
        } else {
            CommonHelpers.setBackground(view, background);
        }
    }

    public static void resolveMarginsDirection(ViewGroup.MarginLayoutParams view) {
        // Start and end margins are resolved separately. Below Ice Cream Sandwich, neither is
        // touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Dimens.resolveMarginStart(view);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CommonHelpers.resolveMarginStart(view);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Dimens.resolveMarginEnd(view);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CommonHelpers.resolveMarginEnd(view);
        }
    }

    public static void enableEdgeToEdge(Window window) {
        // Three tiers: KitKat and up, Honeycomb up to KitKat, and anything older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewIds.enableEdgeToEdge(window);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Dimens.enableEdgeToEdge(window);
            } else {
                CommonHelpers.enableEdgeToEdge(window);
            }
        }
    }

    public static void disableEdgeToEdge(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewIds.disableEdgeToEdge(window);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Dimens.disableEdgeToEdge(window);
            } else {
                CommonHelpers.disableEdgeToEdge(window);
            }
        }
    }

    public static boolean hasTranslucentStatusBar(Context context) {
        // Always false below KitKat.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            ? ViewIds.hasTranslucentStatusBar(context) : false;
    }

    public static Point getLocationInAncestor(View view, ViewGroup ancestor) {
        Point loc = new Point();
        ViewGroup parent = (ViewGroup) view.getParent();
        loc.x += view.getLeft();
        loc.y += view.getTop();
        // Adds each intermediate parent's position minus its scroll. The ancestor's own offset and
        // scroll are excluded. For example, a view at (5,10) in a parent at (20,30) scrolled 4
        // down gives (25,36). The ancestor must be on the parent chain.
        while (parent != ancestor) {
            loc.x += parent.getLeft() - parent.getScrollX();
            loc.y += parent.getTop() - parent.getScrollY();
            parent = (ViewGroup) parent.getParent();
        }
        return loc;
    }

    public static void cancelAnimation(View view, Animation.AnimationListener listener) {
        // With a listener, an absent or finished animation leaves the view untouched. A started
        // one reports its end to the listener by hand, then detaches the listener so it is not
        // told twice.
        if (listener != null) {
            Animation animation = view.getAnimation();
            if (animation == null || animation.hasEnded()) {
                return;
            } else if (animation.hasStarted()) {
                listener.onAnimationEnd(animation);
            }
            animation.setAnimationListener(null);
        }
        view.clearAnimation();
    }

    /**
     * Fallback id counter. It starts at 1 and is shared across threads.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Dimens.generateViewId();
        } else {
            int result, newValue;
            // The compare-and-set loop retries when another thread advanced the counter first.
            // After handing out 0x00FFFFFF, the counter wraps to 1, so results stay in
            // 1..0x00FFFFFF.
            do {
                result = nextId.get();
                newValue = result + 1;
                if (newValue > 0x00FFFFFF) {
                    newValue = 1;
                }
            } while (!nextId.compareAndSet(result, newValue));
            return result;
        }
    }

    private static int countLinesForWidth(TextView view, int width) {
        Layout layout = view.getLayout();
        TextPaint paint = view.getPaint();
        // The space the view adds around its text layout is subtracted, so width means the whole
        // view's width. For example, with a measured width of 300 and a layout width of 280, width
        // 250 lays the text out at 230. The view must already have a layout.
        int dotWidth = view.getMeasuredWidth() - layout.getWidth();
        Layout desired = new DynamicLayout(
                layout.getText(), paint,
                width - dotWidth,
                layout.getAlignment(),
                layout.getSpacingMultiplier(),
                layout.getSpacingAdd(),
                true
        );
        return desired.getLineCount();
    }

    /**
     * Finds the narrowest width at which the text takes three lines, starting from a width at
     * which it takes more. Returns 0 if the text takes no more than three lines at that width.
     */
    public static int fitWidthToLines(TextView view, int start) {
        int lineCount = countLinesForWidth(view, start);
        if (lineCount <= 3) { // Doesn't have too many lines
            return 0;
        }
        // Initial estimate of the width from the paint and the view text
        int end = (int) Math.ceil(Layout.getDesiredWidth(view.getText(), view.getPaint()));
        lineCount = countLinesForWidth(view, end);
        // Binary search for a width with exactly three lines
        while (lineCount != 3 && end - start > 1) {
            // Keeps start at more than three lines and end at three or fewer. For example, start
            // 100 (5 lines) and end 400 (1 line): midpoint 250 gives 2 lines, so end becomes 250;
            // midpoint 175 gives 3 lines, so the search stops.
            int midpoint = start + (end - start) / 2;
            int midpointLineCount = countLinesForWidth(view, midpoint);
            if (midpointLineCount > 3) {
                start = midpoint;
            } else {
                end = midpoint;
                lineCount = midpointLineCount;
            }
        }
        // Narrow down to the smallest width that keeps the same line count
        while (true) {
            // Halves the gap until it closes, moving end down whenever the midpoint keeps end's
            // line count. The result is the narrowest width found with that count.
            int half = (end - start) / 2;
            if (half == 0) {
                return end;
            }
            int midpoint = start + half;
            int midpointLineCount = countLinesForWidth(view, midpoint);
            if (midpointLineCount == lineCount) {
                end = midpoint;
            } else {
                start = midpoint;
            }
        }
    }

    public static void bringToFrontAndRefresh(View view, View parent) {
        view.bringToFront();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat, also relayout and redraw the parent
            parent.requestLayout();
            parent.invalidate();
        }
    }

    public static void hideKeyboard(Window window) {
        hideKeyboard(window.getDecorView());
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        // A view with no window token is not attached, so nothing is hidden.
        IBinder token = view.getWindowToken();
        if (token != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(token, 0);
        }
    }

    public static void hideKeyboard(Fragment fragment) {
        hideKeyboard(fragment.getView());
    }

    public static void clearFocus(Window window) {
        View view = window.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    /**
     * Prepares params for a view placed by its left and top margins alone: all four margins start
     * at zero.
     */
    public static void initLayoutParams(ViewGroup.MarginLayoutParams params) {
        params.setMargins(0, 0, 0, 0);
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            // Focus is requested first so that the input method targets this view. A null view is
            // ignored.
            view.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    public static void forEachView(View root, ViewVisitor visitor) {
        forEachViewOfClass(root, View.class, visitor);
    }

    public static void forEachViewOfClass(View view, Class clazz, ViewVisitor visitor) {
        // Pre-order and depth-first: a parent is visited before its children. Subclasses of clazz
        // also match, so View.class visits every view.
        if (clazz.isAssignableFrom(view.getClass())) {
            visitor.visit(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0, count = parent.getChildCount(); i < count; ++i) {
                forEachViewOfClass(parent.getChildAt(i), clazz, visitor);
            }
        }
    }

    public static List findViewsOfClass(View root, Class clazz) {
        // Filled in traversal order, with the parent before its children.
        List res = new ArrayList();
        forEachViewOfClass(root, clazz, new ViewCollector(res));
        return res;
    }

    public static void setLinkInString(TextView target, TintedClickableSpan span, String placeholder,
            int resource, int cutout) {
        Resources resources = target.getResources();
        String template = new String(resources.getString(resource));
        String text = resources.getString(cutout);
        // The span start comes from the unreplaced template, so the placeholder must appear
        // exactly once. For example, "Read %s now" with "terms" gives index 5 and a span over
        // 5..10.
        int toReplaceIndex = template.lastIndexOf(placeholder);
        template = template.replace(placeholder, text);
        SpannableStringBuilder spannable = new SpannableStringBuilder(template);
        spannable.setSpan(span, toReplaceIndex, toReplaceIndex + text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(spannable, TextView.BufferType.SPANNABLE);
        // Without this movement method, touches would not reach the span. It replaces any movement
        // method already set.
        target.setMovementMethod(new ClickableSpanMovement());
    }

    public static void setClickableText(TextView target, TintedClickableSpan span, int resource) {
        String text = target.getResources().getString(resource);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(spannable, TextView.BufferType.SPANNABLE);
        target.setMovementMethod(new ClickableSpanMovement());
    }

    /**
     * Sets the empty view of an AdapterView again so that its visibility gets refreshed.
     *
     * @param view an {@link android.widget.AdapterView} that has an empty view
     */
    public static void refreshEmptyView(AdapterView view) {
        View emptyView = view.getEmptyView();
        if (emptyView != null) {
            view.setEmptyView(null);
            view.setEmptyView(emptyView);
        }
    }

    /**
     * Computes the bounds of the view's content area in coordinates with the origin at the top left
     * of the view.
     *
     * @param view a view
     * @param bounds a rectangle, the result is put here
     */
    public static void computeContentBounds(View view, Rect bounds) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        // paddingLeft cancels out, so right is width minus paddingRight. For example, width 100
        // with padding 10 on each side gives (10, 10, 90, 90).
        bounds.set(paddingLeft, paddingTop,
                paddingLeft + view.getWidth() - view.getPaddingRight() - paddingLeft,
                paddingTop + view.getHeight() - view.getPaddingBottom() - paddingTop);
    }
}
