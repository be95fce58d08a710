/*
 * Holds the resource ids of dimensions, drawables and one raw file as int constants, along with
 * static helpers. The helpers read screen metrics and configuration from the system resources,
 * check the user's profile restrictions, record one page-load preference, and wrap view and window
 * calls. They keep no state of their own. The two that need the app context read
 * ServiceLocator.appContext and do nothing or return false while it is null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.opera.android.mini.R;

/**
 * Dimension and icon resource ids, plus screen metrics and view helpers by SDK level.
 */
public final class Dimens {

    private Dimens() {
    }

    /**
     * Each constant is a resource id, not a size in pixels; a caller resolves it through
     * Resources, for instance with getDimensionPixelSize for the dimen ids.
     */
    public static final int app_layout_first_id = R.drawable.app_layout_first_id;
    public static final int app_layout_second_id = R.drawable.app_layout_second_id;
    public static final int app_layout_third_id = R.drawable.app_layout_third_id;
    public static final int bottomBarHeight = R.dimen.bottom_bar_height;
    public static final int bottomBarHeightSmall = R.dimen.bottom_bar_height_small;
    public static final int buttonSpacing = R.dimen.button_spacing;
    public static final int DIVIDER_MARGIN = R.dimen.divider_margin;
    public static final int DIVIDER_WIDTH = R.dimen.divider_width;
    public static final int favoriteSectionOffset = R.dimen.favorite_section_offset;
    public static final int folderTitleTextSize = R.dimen.folder_title_text_size;
    public static final int HIGHLIGHT_HEIGHT = R.dimen.highlight_height;
    public static final int itemPadding = R.dimen.item_padding;
    public static final int maxTabWidth = R.dimen.max_tab_width;
    public static final int menuBackgroundBottom = R.drawable.menu_background_bottom;
    public static final int menuBackgroundBottomRtl = R.drawable.menu_background_bottom_rtl;
    public static final int menuBackgroundTop = R.drawable.menu_background_top;
    public static final int menuBackgroundTopRtl = R.drawable.menu_background_top_rtl;
    public static final int menuItemHeight = R.dimen.menu_item_height;
    public static final int menuItemHeightSmall = R.dimen.menu_item_height_small;
    public static final int minTabWidth = R.dimen.min_tab_width;
    public static final int omniBarEdgePadding = R.dimen.omni_bar_edge_padding;
    public static final int omniBarHorizontalMargin = R.dimen.omni_bar_horizontal_margin;
    public static final int omniBarSideSize = R.dimen.omni_bar_side_size;
    public static final int popupRightInset = R.dimen.popup_right_inset;
    public static final int pullSpinnerDiameter = R.dimen.pull_spinner_diameter;
    public static final int rawResource = R.raw.discover_data;
    public static final int selectionAutoScrollSpeed = R.dimen.selection_auto_scroll_speed;
    public static final int SHADOW_HEIGHT = R.dimen.shadow_height;
    public static final int STROKE_WIDTH = R.dimen.stroke_width;
    public static final int SYNCED_ITEM_HEIGHT = R.dimen.synced_item_height;
    public static final int tabFadeThreshold = R.dimen.tab_fade_threshold;
    public static final int tabFadeWidth = R.dimen.tab_fade_width;
    public static final int tabTextSize = R.dimen.tab_text_size;
    public static final int tabTextSpacing = R.dimen.tab_text_spacing;
    public static final int toggleHeight = R.dimen.toggle_height;
    public static final int toolbarExtraHeight = R.dimen.toolbar_extra_height;
    public static final int toolbarHeight = R.dimen.toolbar_height;
    public static final int TOP_OFFSET = R.dimen.top_offset;
    public static final int TOUCH_SLOP = R.dimen.touch_slop;
    public static final int touchSlop = R.dimen.touch_slop;

    /** Preference set once the total page load count reaches its limit. */
    private static final String PAGE_LOAD_LIMIT_KEY = "page_load_limit_reached";

    /**
     * Reads the system resources rather than the app's own, so no configuration applied to an
     * activity affects these values.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    /** The density class of the screen, e.g. 213 for tvdpi. */
    public static int getScreenCode() {
        return metrics().densityDpi;
    }

    /** Diagonal of the screen in inches, from its pixel size and physical dpi. */
    public static double getScreenInches() {
        DisplayMetrics dm = metrics();
        // For example, 1080 x 1920 px at 480 dpi on both axes gives 2.25 by 4 inches, and
        // sqrt(5.0625 + 16) is about 4.59.
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    public static float screenWidthDp() {
        // The configuration stores whole dp as an int, which widens to float here.
        return Resources.getSystem().getConfiguration().screenWidthDp;
    }

    public static float screenHeightDp() {
        return Resources.getSystem().getConfiguration().screenHeightDp;
    }

    /** Farthest a pull-to-refresh gesture travels, in pixels: 100dp. */
    public static float getMaxPullDistance() {
        // The result scales with the display density, so at density 3.0 this is 300 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, metrics());
    }

    /** A device whose smallest width is at least 600dp. */
    public static boolean isTablet() {
        // A phone 360dp wide returns false. A short edge of 600dp or more returns true in both
        // orientations, since the smallest width does not change on rotation.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The device itself is a tablet, whatever layout the app shows. */
    public static boolean isTabletDevice() {
        return isTablet();
    }

    /** Screen size class large or bigger. */
    public static boolean isLargeScreen() {
        // The mask keeps only the size class and drops the long-screen and layout-direction bits
        // that share this field. The size constants then compare in order, so both large and
        // xlarge pass.
        int size = Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True for a restricted user profile, which may not modify accounts. */
    public static boolean isRestricted() {
        Context context = ServiceLocator.appContext;
        // Before the app context is set, or below API 18 where this restriction key first appears,
        // the profile counts as unrestricted.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // A missing UserManager also reads as unrestricted.
        return um != null && um.getUserRestrictions().getBoolean(UserManager.DISALLOW_MODIFY_ACCOUNTS);
    }

    /** Records that the total page load count reached its limit. */
    public static void onPageLoadLimitReached() {
        Context context = ServiceLocator.appContext;
        if (context != null) {
            // apply writes the flag in the background; before the app context is set, the call
            // records nothing.
            context.getSharedPreferences("page_loads", Context.MODE_PRIVATE)
                    .edit().putBoolean(PAGE_LOAD_LIMIT_KEY, true).apply();
        }
    }

    public static boolean isHardwareAccelerated(Canvas canvas) {
        // True for a canvas backed by hardware rendering, false for one drawing into a software
        // bitmap.
        return canvas.isHardwareAccelerated();
    }

    public static void setBackground(View view, Drawable background) {
        // View.setBackground needs API 16.
        view.setBackground(background);
    }

    /** Resolves start/end margins against the layout direction (API 17+). */
    public static void resolveMarginStart(ViewGroup.MarginLayoutParams params) {
        params.resolveLayoutDirection(params.getLayoutDirection());
    }

    public static void resolveMarginEnd(ViewGroup.MarginLayoutParams params) {
        // This is the same call as resolveMarginStart, which resolves the start and end margins
        // together.
        params.resolveLayoutDirection(params.getLayoutDirection());
    }

    /** Hides the status bar and lets content run under it (API 11 to 18). */
    public static void enableEdgeToEdge(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static void disableEdgeToEdge(Window window) {
        // Clears the flag that enableEdgeToEdge sets, so the window lays out within the screen
        // again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static int generateViewId() {
        // Returns an id unique within the process that never clashes with the ids aapt assigns to
        // resources (API 17+).
        return View.generateViewId();
    }
}
