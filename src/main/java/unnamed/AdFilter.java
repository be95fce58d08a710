package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.opera.android.mini.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Grab-bag of app-wide state: the data-savings counters and their per-day history, the
 * one-time migration flags of the legacy stores, the install-state filter for ads, a few device
 * traits, and resource ids used by the views.
 */
public final class AdFilter {
    public static final int EDGE_SCROLL_INSET = R.dimen.edge_scroll_inset;
    public static final int EDIT_TITLE = R.string.bookmarks_edit_title;
    public static final int FADE_PADDING = R.dimen.fade_padding;
    public static final int FADE_WIDTH = R.dimen.fade_width;
    public static final int ITEM_PADDING = R.dimen.favorite_list_item_padding;
    public static final int LIST_PADDING = R.dimen.list_padding;
    public static final int NESTED_ITEM_PADDING = R.dimen.favorite_list_nested_item_padding;
    public static final int NORMAL_TITLE = R.string.bookmarks_title;
    public static final int P = R.dimen.folder_dialog_bottom_margin;
    public static final int aE = R.dimen.synced_tab_spacing;
    public static final int animationOffset = R.dimen.item_animation_offset;
    public static final int bannerHeight = R.dimen.discover_banner_height;
    public static final int barHeightShort = R.dimen.bar_height_short;
    public static final int barHeightTall = R.dimen.bar_height_tall;
    public static final int big_dialog_padding = R.dimen.big_dialog_padding;
    public static final int buttonBackground = R.drawable.button_background;
    public static final int buttonSpacing = R.dimen.button_spacing;
    public static final int compression_layout_gap = R.dimen.compression_layout_gap;
    public static final int compression_layout_max_extra_width = R.dimen.compression_layout_max_extra_width;
    public static final int compression_layout_max_text_width = R.dimen.compression_layout_max_text_width;
    public static final int compression_layout_min_text_width = R.dimen.compression_layout_min_text_width;
    public static final int data_savings_opt_min_width = R.dimen.data_savings_opt_min_width;
    public static final int dialogWidthMargin = R.dimen.dialog_width_margin;
    public static final int discoverCellMargin = R.dimen.discover_cell_margin;
    public static final int discoverContentPadding = R.dimen.discover_content_padding;
    public static final int discoverSeparatorSize = R.dimen.discover_separator_size;
    public static final int discoverSidePadding = R.dimen.discover_side_padding;
    public static final int favoriteItemDimen = R.dimen.favorite_item_size;
    public static final int gridMarginLeft = R.dimen.favorite_grid_margin_left;
    public static final int gridMarginRight = R.dimen.favorite_grid_margin_right;
    public static final int iconBackground = R.drawable.icon_background;
    public static final int iconBackgroundPressed = R.drawable.icon_background_pressed;
    public static final int iconDownloadActive = R.drawable.download_button_active;
    public static final int iconDownloadIdle = R.drawable.download_button_idle;
    public static final int iconDownloadsEmpty = R.string.glyph_downloads_empty;
    public static final int iconPadding = R.dimen.icon_padding;
    public static final int iconSize = R.dimen.icon_size;
    public static final int itemPadding = R.dimen.favorite_item_padding;
    public static final int itemSizeDimen = R.dimen.favorite_item_size;
    public static final int newTabDisabledIcon = R.drawable.ic_new_tab_off;
    public static final int newTabIcon = R.drawable.ic_new_tab;
    public static final int newTabLabel = R.string.tab_menu_new_tab;
    public static final int progressBarHeight = R.dimen.progress_bar_height;
    public static final int screenshotIcon = R.drawable.screenshot_button;
    public static final int screenshotIconNight = R.drawable.screenshot_button_night;
    public static final int scrollThumb = R.drawable.scroll_thumb;
    public static final int searchEngineIconSize = R.dimen.search_engine_icon_size;
    public static final int searchEngineSwipeThreshold = R.dimen.search_engine_swipe_threshold;
    public static final int statusBarHeight = R.dimen.status_bar_height;
    public static final int tabMenuBottomBarLayout = R.layout.tab_menu_bottom_bar;
    public static final int tabMenuContentDescription = R.string.tab_menu_tab_description;
    public static final int tabMenuTopBarLayout = R.layout.tab_menu_top_bar;
    public static final int textInputMinTextSize = R.dimen.text_input_min_text_size;
    public static final int textInputMinWidth = R.dimen.text_input_min_width;
    public static final int textInputPadding = R.dimen.text_input_padding;
    public static final int toolbarBackground = R.drawable.toolbar_background_night;
    public static final int toolbarPadding = R.dimen.toolbar_padding;
    public static final int tooManyTabsLabel = R.string.tab_menu_too_many_tabs;
    public static final int x = R.dimen.cached_icon_size;

    /** Days of data-savings history kept in the settings. */
    private static final int HISTORY_DAYS = 30;

    private static Context context;
    private static DataSavingsHistory history;
    private static long flushedReceived;
    private static long flushedSaved;

    private AdFilter() {
    }

    /** Raises startup stage 64: the data-savings statistics can be read from here on. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        AdScheduler.signal(64);
    }

    // ---- data savings -------------------------------------------------------------------------

    public static long getCompressedSize() {
        return AppSettings.getSettings().getLong("turbo_compressed_bytes");
    }

    public static long getUncompressedSize() {
        return AppSettings.getSettings().getLong("turbo_uncompressed_bytes");
    }

    public static long getReceivedBytes() {
        return getCompressedSize();
    }

    public static long getSavedBytes() {
        return Math.max(0L, getUncompressedSize() - getCompressedSize());
    }

    /** Share of the uncompressed size that compression saved, 0 to 100. */
    public static int getSavingsPercentage() {
        long uncompressed = getUncompressedSize();
        return uncompressed <= 0L ? 0 : (int) (getSavedBytes() * 100L / uncompressed);
    }

    public static boolean isLoaded() {
        return history != null;
    }

    /** Reads the stored per-day history; counters from here on are added to today on flush. */
    public static void load() {
        history = new DataSavingsHistory((byte) 0);
        flushedReceived = getReceivedBytes();
        flushedSaved = getSavedBytes();
    }

    /** Adds what was received and saved since the last flush to today's history entry. */
    public static void flush() {
        if (!isLoaded()) {
            load();
        }
        long received = getReceivedBytes() - flushedReceived;
        long saved = getSavedBytes() - flushedSaved;
        if (received <= 0L && saved <= 0L) {
            return;
        }
        Calendar today = Calendar.getInstance();
        DateKey entry = DataSavingsHistory.getForDate(history, today);
        Set set = new HashSet(history.history);
        if (entry == null) {
            entry = new DateKey(today, (byte) 0);
        } else {
            set.remove(DateKey.format(entry));
        }
        entry.receivedBytes += Math.max(0L, received);
        entry.savedBytes += Math.max(0L, saved);
        set.add(DateKey.format(entry));
        history.history = dropOld(set, today);
        AppSettings.getSettings().putSet("data_savings_history", history.history);
        flushedReceived += received;
        flushedSaved += saved;
    }

    private static Set dropOld(Set set, Calendar today) {
        Calendar oldest = (Calendar) today.clone();
        oldest.add(Calendar.DAY_OF_MONTH, -HISTORY_DAYS);
        Set kept = new HashSet();
        for (Object key : set) {
            DateKey day = new DateKey((String) key, (byte) 0);
            Calendar date = Calendar.getInstance();
            date.set(day.year, day.month, day.day);
            if (date.after(oldest)) {
                kept.add(key);
            }
        }
        return kept;
    }

    /**
     * The last count days, today first, today with what was counted up to now; days without
     * traffic come back as empty entries.
     */
    public static List<DateKey> getHistory(int count) {
        if (!isLoaded()) {
            load();
        }
        List<DateKey> days = new ArrayList<DateKey>(count);
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            DateKey entry = DataSavingsHistory.getForDate(history, day);
            days.add(entry != null ? entry : new DateKey(day, (byte) 0));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        days.get(0).receivedBytes += Math.max(0L, getReceivedBytes() - flushedReceived);
        days.get(0).savedBytes += Math.max(0L, getSavedBytes() - flushedSaved);
        return days;
    }

    public static void resetSavings() {
        SettingsManager settings = AppSettings.getSettings();
        settings.resetLong("turbo_compressed_bytes");
        settings.resetLong("turbo_uncompressed_bytes");
        settings.putSet("data_savings_history", new HashSet());
        load();
    }

    // ---- migrations of the legacy stores ------------------------------------------------------

    private static SharedPreferences migrationPrefs() {
        return ServiceLocator.getSharedPreferences(PreferenceFile.DATA_MIGRATION);
    }

    /** A store's data waits to be migrated unless it was, or the user declined the import. */
    public static boolean isMigrationPending(StoreType type) {
        return !migrationPrefs().getBoolean("migrated_" + type.storeName, false)
                && migrationPrefs().getBoolean("import_accepted", true);
    }

    public static void markMigrated(StoreType type) {
        migrationPrefs().edit().putBoolean("migrated_" + type.storeName, true).apply();
    }

    /** Whether the legacy record database, which most migration steps read, is on the device. */
    public static boolean isAdsEnabled() {
        return context.getDatabasePath("operamini.db").exists();
    }

    // ---- ads ----------------------------------------------------------------------------------

    /**
     * An ad that targets users with (or without) an app is dropped when the install state of the
     * packages it names does not match.
     */
    public static boolean isFiltered(Context context, AdResponse ad) {
        InstallStatus status = ad.getInstallStatus();
        if (status == null || status == InstallStatus.NONE) {
            return false;
        }
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        for (Object name : ad.getAds()) {
            try {
                pm.getPackageInfo(String.valueOf(name), 0);
                installed = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed != (status == InstallStatus.INSTALLED);
    }

    // ---- app and device -----------------------------------------------------------------------

    /** The browser core has finished starting (startup signal 128). */
    public static boolean isAvailable() {
        return AdScheduler.isScheduled(128);
    }

    public static boolean isDebugMode() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Phones start in fullscreen; tablets have room for the status bar. */
    public static boolean isFullscreenDefault() {
        return !Dimens.isTablet();
    }

    /** The screen size class is small. */
    public static boolean isCompact() {
        int size = Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /** Synced favorites show as a list on phones and as a grid on tablets. */
    public static boolean useListLayout() {
        return !Dimens.isTablet();
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float xdpi() {
        return metrics().xdpi;
    }

    public static float ydpi() {
        return metrics().ydpi;
    }

    public static float screenWidthInches() {
        return metrics().widthPixels / metrics().xdpi;
    }

    public static float screenHeightInches() {
        return metrics().heightPixels / metrics().ydpi;
    }

    /** Text size, in pixels, of icon glyphs that give no size of their own. */
    public static float getDefaultGlyphSize() {
        return context.getResources().getDimension(R.dimen.default_glyph_size);
    }

    /** Layout variant of the Discover feed for this screen, from resources. */
    public static int getLayoutConfig() {
        return context.getResources().getInteger(R.integer.discover_layout_config);
    }
}
