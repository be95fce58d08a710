package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.opera.android.autocomplete.NativeSuggestionItem;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionManager$QueryCallback;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.mini.R;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;
import com.opera.android.sync.SyncedSessionWindow;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers used all over the browser: layout direction, view properties and animators,
 * formatting, opening URLs and menus, reflection, startup steps around the native library, the
 * legacy record store, and resource ids.
 */
public final class ActivityHelper {
    // ---- resource ids -------------------------------------------------------------------------
    public static final int COLOR_HINT = R.color.favorite_folder_hint;
    public static final int COLOR_TEXT = R.color.favorite_folder_text;
    public static final int DIVIDER_COLOR = R.color.history_divider;
    public static final int H = R.color.rating_star_selected;
    public static final int HIGHLIGHT_COLOR = R.color.synced_item_highlight;
    public static final int I = R.color.rating_star_unselected;
    public static final int J = R.color.category_text_disabled;
    public static final int K = R.color.category_text;
    public static final int SIDE_BY_SIDE = R.bool.history_side_by_side;
    public static final int TAB_DARK_COLOR = R.color.tab_dark;
    public static final int TAB_LIGHT_COLOR = R.color.tab_light;
    public static final int aS = R.style.CountryPickerDialog;
    public static final int animDuration = R.integer.toolbar_visibility_duration;
    public static final int animDurationId = R.integer.downloads_animation_duration;
    public static final int animationDuration = R.integer.bookmark_item_animation_duration;
    public static final int barAnimationDuration = R.integer.bottom_bar_animation_duration;
    public static final int collapseAnimator = R.animator.favorite_collapse;
    public static final int colorDisabled = R.color.toggle_switch_disabled;
    public static final int colorDropButtonText = R.color.drop_button_text;
    public static final int colorOff = R.color.toggle_switch_off;
    public static final int colorOn = R.color.toggle_switch_on;
    public static final int colorProgressActive = R.color.download_progress_active;
    public static final int colorProgressBackground = R.color.download_progress_background;
    public static final int colorProgressDefault = R.color.download_progress_default;
    public static final int colorProgressPaused = R.color.download_progress_paused;
    public static final int dialogStyle = R.style.NightModeDialog;
    public static final int dialogTheme = R.style.ActionDialog;
    public static final int discoverSeparatorColor = R.color.discover_separator;
    public static final int eulaLinkActiveColor = R.color.eula_link_active;
    public static final int eulaLinkColor = R.color.eula_link;
    public static final int eulaRawResource = R.raw.eula;
    public static final int expandAnimator = R.animator.favorite_expand;
    public static final int fading_element_alpha_duration = R.integer.fading_element_alpha_duration;
    public static final int fading_element_scale_duration = R.integer.fading_element_scale_duration;
    public static final int fastScrollAnimator = R.animator.fast_scroll_button;
    public static final int fastScrollFadeDelay = R.integer.fast_scroll_fade_delay;
    public static final int fastScrollFadeDuration = R.integer.fast_scroll_fade_duration;
    public static final int findInPageMatchColor = R.color.find_in_page_match;
    public static final int findInPageNoMatchColor = R.color.find_in_page_no_match;
    public static final int iconedSettingsTitle = R.string.settings_app_layout_title;
    public static final int link_color = R.color.link;
    public static final int link_pressed_color = R.color.link_pressed;
    public static final int linkColor = R.color.link;
    public static final int linkHighlightColor = R.color.link_pressed;
    public static final int linkPressedColor = R.color.link_pressed;
    public static final int newTabColor = R.color.tab_menu_new_tab;
    public static final int newTabDisabledColor = R.color.tab_menu_new_tab_disabled;
    public static final int omniBarAnimationTime = R.integer.omni_bar_animation_duration;
    public static final int omniBarTransitionDelay = R.integer.omni_bar_transition_delay;
    public static final int penRequestCode = R.color.drop_button_pen_active;
    public static final int percentage_anim_duration = R.integer.percentage_anim_duration;
    public static final int privateTabTextColor = R.color.private_tab_text;
    public static final int privateTabTextColorActive = R.color.private_tab_text_active;
    public static final int progressPrimaryColor = R.color.progress_primary;
    public static final int progressSecondaryColor = R.color.progress_secondary;
    public static final int pullSpinnerBarColor = R.color.pull_spinner_bar;
    public static final int pullSpinnerRingColor = R.color.pull_spinner_ring;
    public static final int pullSpinnerTrackColor = R.color.pull_spinner_track;
    public static final int rtlLayoutFlag = R.bool.rtl_layout;
    public static final int rtlStateAttr = R.attr.state_rtl;
    public static final int searchEnginesXml = R.xml.search_engines;
    public static final int searchMenuAnimationDuration = R.integer.search_menu_animation_duration;
    public static final int secondaryCollapseAnimator = R.animator.favorite_secondary_collapse;
    public static final int secondaryExpandAnimator = R.animator.favorite_secondary_expand;
    public static final int secondaryHideAnimator = R.animator.favorite_secondary_hide;
    public static final int secondaryShowAnimator = R.animator.favorite_secondary_show;
    public static final int slideInAnimation = R.anim.indicator_slide_in;
    public static final int slideOutAnimation = R.anim.indicator_slide_out;
    public static final int stateActive = R.attr.state_active;
    public static final int stateAiry = R.attr.state_airy;
    public static final int stateChecked = android.R.attr.state_checked;
    public static final int stateExtra = R.attr.state_extra;
    public static final int stateFullscreen = R.attr.state_fullscreen;
    public static final int stateLandscape = R.attr.state_landscape;
    public static final int stateLandscapeMode = R.attr.state_landscape;
    public static final int statePressed = android.R.attr.state_pressed;
    public static final int statePrivate = R.attr.state_private;
    public static final int statePrivateMode = R.attr.state_private;
    public static final int stateRtl = R.attr.state_rtl;
    public static final int stateScrollDown = R.attr.state_scroll_down;
    public static final int swipe_timeout = R.integer.swipe_timeout;
    public static final int tabAnimationDuration = R.integer.tab_animation_duration;
    public static final int tabIndicatorColor = R.color.tab_strip_indicator;
    public static final int tabMenuEnter = R.anim.tab_menu_enter;
    public static final int tabMenuExit = R.anim.tab_menu_exit;
    public static final int tabTextAlpha = R.integer.tab_text_alpha_percent;
    public static final int tabTextColor = R.color.tab_text;
    public static final int toolbarAnimDuration = R.integer.toolbar_item_animation_duration;
    public static final int toolbarMode = R.integer.toolbar_initial_mode;
    public static final int transitionAnimation = R.anim.no_transition;
    public static final int trashCanRequestCode = R.color.drop_button_trash_active;

    /** The tab session read from legacy state, filled by TabStateReader. */
    private static final TabSessionState legacySession = new TabSessionState();

    /** Apps found for favorite URLs, indexed by the ids findIdByUrl hands out. */
    private static final List<String[]> appLinks = new ArrayList<String[]>();

    private ActivityHelper() {
    }

    // ---- layout direction ---------------------------------------------------------------------

    /** Nearest DirectionHost above the view, or null. */
    public static DirectionHost findDirectionHost(View view) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof DirectionHost) {
                return (DirectionHost) p;
            }
        }
        return null;
    }

    /**
     * The view's own direction if it is a host, else its nearest host's, else the resources'. A
     * host still being constructed has no direction helper yet.
     */
    public static boolean isRtl(View view) {
        DirectionHost host = view instanceof DirectionHost ? (DirectionHost) view : findDirectionHost(view);
        if (host != null && host.getDirectionHelper() != null) {
            return host.getDirectionHelper().isRtl();
        }
        return LayoutDirectionHelper.getDirectionFromResources(view.getContext()) == 1;
    }

    /** 1 for right-to-left, 0 for left-to-right. */
    public static int getLayoutDirection(View view) {
        return isRtl(view) ? 1 : 0;
    }

    /** Re-resolves the direction of every host below the group once its own direction changed. */
    public static void propagateDirection(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DirectionHost) {
                ((DirectionHost) child).getDirectionHelper().resetDirection();
            } else if (child instanceof ViewGroup) {
                propagateDirection((ViewGroup) child);
            }
        }
    }

    /**
     * Direction of the first strongly directional character: 1 right-to-left, 0 left-to-right, or
     * 2 (inherit) when the text has none.
     */
    public static int detectTextDirection(String text) {
        for (int i = 0; i < text.length(); i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return 0;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return 1;
                default:
                    break;
            }
        }
        return 2;
    }

    public static boolean isFullscreen(View view) {
        Context context = view.getContext();
        return context instanceof Activity && AppSettings.isFullscreen(((Activity) context).getWindow());
    }

    // ---- resources ----------------------------------------------------------------------------

    /**
     * With the tablet layout forced on a phone, a resource named like the given one plus "_tablet"
     * stands in for it when it exists.
     */
    public static int resolveResourceId(int id) {
        if (id == 0 || !AppSettings.getSettings().isSpecialLayout()) {
            return id;
        }
        android.content.res.Resources res = ServiceLocator.getAppContext().getResources();
        int alt = res.getIdentifier(res.getResourceEntryName(id) + "_tablet",
                res.getResourceTypeName(id), res.getResourcePackageName(id));
        return alt != 0 ? alt : id;
    }

    public static void drawButtonBackground(Canvas canvas, int width, int height) {
        Drawable background = ServiceLocator.getAppContext().getResources()
                .getDrawable(R.drawable.plus_button_background);
        background.setBounds(0, 0, width, height);
        background.draw(canvas);
    }

    // ---- view properties ----------------------------------------------------------------------

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }

    /** Horizontal shift of a section while it expands. */
    public static float getInset(View view) {
        return view.getTranslationX();
    }

    public static float getAlpha(View view) {
        return view.getAlpha();
    }

    public static void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** The view's current scale while it is shown, else the start value given. */
    public static float getScaleX(View view, float from) {
        return isShown(view) ? view.getScaleX() : from;
    }

    public static float getScaleY(View view, float from) {
        return isShown(view) ? view.getScaleY() : from;
    }

    private static boolean isShown(View view) {
        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0f;
    }

    public static void setPivotX(View view, float value) {
        view.setPivotX(value);
    }

    public static void setPivotY(View view, float value) {
        view.setPivotY(value);
    }

    /** 0 to 255 for a fraction 0 to 1. */
    public static int toAlpha(double fraction) {
        return (int) Math.round(Math.max(0d, Math.min(1d, fraction)) * 255d);
    }

    /** Shows or clears what the image draws at level 1 (a level-list's extra picture); the button's icon stays. */
    public static void setImageVisible(ImageView view, boolean visible) {
        view.setImageLevel(visible ? 1 : 0);
    }

    public static void setIconActive(ImageView view, boolean active) {
        view.setActivated(active);
    }

    public static void updateButtonState(View button, boolean selected) {
        button.setSelected(selected);
    }

    /** Last step of hiding the bottom bar, once its slide-out has finished. */
    public static void completeHide(View bar) {
        bar.setVisibility(View.GONE);
    }

    // ---- animations ---------------------------------------------------------------------------

    public static AnimatorBase loadAnimator(Context context, int id) {
        return AnimatorBase.wrap(AnimatorInflater.loadAnimator(context, id));
    }

    /**
     * Slides the view in by offset pixels (from below for direction 1, else from above) while it
     * fades in. Starts on the next frame, so callers can still set duration and listeners.
     */
    public static AnimatorBase createAnimator(View view, int direction, int offset) {
        float from = direction == 1 ? offset : -offset;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", from, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        final AnimatorBase animator = AnimatorBase.wrap(set);
        view.post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
        return animator;
    }

    /** Starts an animator on target; without keepFill the view's properties are reset at the end. */
    public static void startAnimator(AnimatorBase animator, View target, boolean keepFill) {
        new ViewStateRestorer(animator, target, keepFill);
        animator.start();
    }

    public static void onViewAnimatorEnd(View view, boolean keepFill) {
        if (!keepFill) {
            view.setAlpha(1f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }
    }

    /** A hide animation leaves the view gone; a restoring one leaves its visibility as it is. */
    public static void onViewAnimationEnd(View view, Animation animation, boolean restoreOnEnd) {
        // A restored view keeps its visibility and only drops the finished animation.
        if (restoreOnEnd) {
            view.clearAnimation();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void expandView(View view, int from, int to) {
        animateHeight(view, from, to, null);
    }

    /** Shrinks the view to nothing; endAction gets the final height when it is done. */
    public static void collapseView(View view, AnimationHeightAction endAction) {
        animateHeight(view, view.getHeight(), 0, endAction);
    }

    private static void animateHeight(View view, int from, int to, final AnimationHeightAction endAction) {
        final ViewHeightAction heights = new ViewHeightAction(view);
        final android.animation.ValueAnimator values = android.animation.ValueAnimator.ofInt(from, to);
        final AnimatorBase animator = AnimatorBase.wrap(values);
        final int end = to;
        values.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        values.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator a) {
                heights.setHeight(animator, (Integer) a.getAnimatedValue());
            }
        });
        if (endAction != null) {
            values.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    endAction.setHeight(animator, end);
                }
            });
        }
        animator.start();
    }

    // ---- text ---------------------------------------------------------------------------------

    public static String formatBytes(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    public static String formatDate(Date date) {
        return DateFormat.getMediumDateFormat(ServiceLocator.getAppContext()).format(date);
    }

    /** "received / total" while a download runs; only the received size when the total is unknown. */
    public static String formatProgressInfo(Context context, Download download) {
        String done = formatBytes(context, download.downloadedBytes);
        return download.totalBytes > 0L ? done + " / " + formatBytes(context, download.totalBytes) : done;
    }

    /** Size of a download that has ended. */
    public static String formatFinishedInfo(Context context, Download download) {
        long size = download.totalBytes > 0L ? download.totalBytes : download.downloadedBytes;
        return formatBytes(context, size);
    }

    /** One line per entry of the system information, "key: value". */
    public static String formatInfo(Object info) {
        return String.valueOf(info).replace(", ", "\n").replace("=", ": ");
    }

    public static String sanitize(String text) {
        return text == null ? "" : text.trim();
    }

    /** Typed text that is not a URL gets the http scheme. */
    public static Uri normalizeInput(String input) {
        String text = input.trim();
        return Uri.parse(text.contains("://") ? text : "http://" + text);
    }

    public static boolean isCjk(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES;
    }

    /** Quote marks, which open and close a phrase in a search. */
    public static boolean isSeparator(char c) {
        return c == '"' || c == '\u201c' || c == '\u201d';
    }

    public static boolean isSpacingChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean isEnterKey(KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    // ---- io and reflection --------------------------------------------------------------------

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static String readString(InputStream in, Charset charset) throws IOException {
        Reader reader = new InputStreamReader(in, charset);
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, n);
        }
        return sb.toString();
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Value of a field, possibly private or inherited, of an object or (for a Class) a static one. */
    public static Object getFieldValue(Object target, String name) {
        try {
            Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
            Field field = findField(type, name);
            return field.get(Modifier.isStatic(field.getModifiers()) ? null : target);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setFieldValue(Object target, String name, int value) {
        try {
            findField(target.getClass(), name).setInt(target, value);
        } catch (Exception e) {
            CommonHelpers.logError("ActivityHelper", "cannot set " + name, e);
        }
    }

    /** Calls a method, possibly private, without arguments types to match; null when it fails. */
    public static Object invokeMethod(Object target, String name, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /** Appends "Name{field=value ..." for the declared fields, for toString. */
    public static void appendFields(Object target, StringBuilder sb) {
        sb.append(target.getClass().getSimpleName()).append('{');
        for (Field field : target.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                sb.append(' ').append(field.getName()).append('=').append(field.get(target));
            } catch (IllegalAccessException e) {
                // skip the field
            }
        }
    }

    // ---- system -------------------------------------------------------------------------------

    public static String getAbiName() {
        return Build.CPU_ABI;
    }

    public static long getFreeBytes(StatFs stats) {
        return (long) stats.getAvailableBlocks() * stats.getBlockSize();
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) ServiceLocator.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getClipboardText() {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(ServiceLocator.getAppContext());
        return text == null ? "" : text.toString();
    }

    public static void copyUrl(String url) {
        clipboard().setPrimaryClip(ClipData.newPlainText(url, url));
    }

    /** Deletes a database of the app that can no longer be opened, so it is created anew. */
    public static void repairDatabaseIfNeeded(Context context) {
        for (String name : context.databaseList()) {
            if (name.endsWith("-journal")) {
                continue;
            }
            try {
                SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null,
                        SQLiteDatabase.OPEN_READONLY).close();
            } catch (SQLiteException e) {
                context.deleteDatabase(name);
            }
        }
    }

    /** Compression is off by default in builds whose default engine is the WebView. */
    public static boolean disablesCompression() {
        return MarketConfig.defaultType == RenderMode.Webview;
    }

    // ---- startup and the native library -------------------------------------------------------

    private static String decompressKey() {
        return "lib_decompress_done_" + NativeLibraryManager.getMainLibName();
    }

    /** The main library can be loaded: it is stored plainly, or its LZMA copy was unpacked. */
    public static boolean isNativeReady(Context context) {
        NativeLibraryManager manager = NativeLibraryManager.getInstance();
        return !manager.isLzma()
                || (AppSettings.getSettings().getBoolean(decompressKey()) && manager.getMainLibFile().exists());
    }

    /**
     * Unpacks an LZMA-compressed main library in the background when needed; once the library is
     * in place, startup signal 8 lets the library load.
     */
    public static void setupNativeLibrary(Context context, NativeLibraryManager manager) {
        if (isNativeReady(context)) {
            AdScheduler.signal(8);
        } else {
            new LzmaExtractTask(new ContextHolder(context), manager.libName, manager.getMainLibFile(),
                    new DecompressDoneHandler()).execute();
        }
    }

    public static void onDecompressSucceeded() {
        AdScheduler.signal(8);
    }

    /** Startup signal 65536 marks that the native library could not be made ready. */
    public static void onDecompressFailed() {
        AdScheduler.signal(65536);
    }

    /**
     * Runs the data migrations in the background; startup signal 16 follows when they end. While
     * the user has not decided on importing legacy data, the decision starts them instead.
     */
    public static void launchMain() {
        if (!CommonHelpers.isImportPending(ServiceLocator.getAppContext())) {
            new MigrationAsyncTask().execute(Boolean.FALSE);
        }
    }

    /**
     * Runs the migration step of each store not yet migrated (of every store when forced) and marks
     * the ones that succeed: the records go to the core's store, the tabs to the browser's session.
     * A step that fails leaves its store unmarked and the others run. The old bookmarks are left to
     * the bookmark manager, which imports them into its model once that has loaded.
     */
    public static List<MigrationStep> runMigrations(Context context, boolean force) {
        List<MigrationStep> ran = new ArrayList<MigrationStep>();
        // No browser runs yet while the migrations run.
        ActionArgs records = new EmptyCallbackA(null);
        ActionArgs tabs = new EmptyCallbackB(null);
        for (StoreType type : StoreType.values()) {
            if (type == StoreType.BREAM_BOOKMARKS || !force && !AdFilter.isMigrationPending(type)) {
                continue;
            }
            MigrationStep step = ServiceLocator.getRequestHandler(type);
            if (step != null) {
                ran.add(step);
                try {
                    if (step.migrate(context, type == StoreType.TABS ? tabs : records) == ActionResult.SUCCESS) {
                        AdFilter.markMigrated(type);
                    }
                } catch (RuntimeException e) {
                    CommonHelpers.logError("ActivityHelper", "migration of " + type.storeName + " failed", e);
                }
            }
        }
        return ran;
    }

    /**
     * Counts launches from the home screen, once each: the launcher's intent, not its copy that the
     * main activity is given; never consumes the intent.
     */
    public static boolean handleIntent(Intent intent) {
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && (intent.getComponent() == null
                        || !com.opera.android.MiniActivity.class.getName().equals(intent.getComponent().getClassName()))) {
            SettingsManager settings = AppSettings.getSettings();
            settings.launchCount = settings.getInt("launch_count") + 1;
            settings.putInt("launch_count", settings.launchCount);
        }
        return false;
    }

    public static TabSessionState getSession() {
        return legacySession;
    }

    // ---- suggestions --------------------------------------------------------------------------

    /** Adds the favorites and bookmarks providers of sync to the native manager. */
    public static void register(NativeSuggestionManager manager) {
        manager.addProvider(SyncController.getSuggestionProvider(), SuggestionType.FAVORITE.toString());
        manager.addProvider(SyncController.getSyncSuggestionProvider(), SuggestionType.BOOKMARK.toString());
    }

    /** Lets native code query a Java suggestion provider. */
    public static NativeSuggestionProvider wrap(final SuggestionProvider provider) {
        return new NativeSuggestionProvider() {
            @Override
            public void query(String query, boolean isPrivate, String category,
                    final NativeSuggestionManager$QueryCallback callback) {
                provider.query(query, false, new ProviderCallback() {
                    @Override
                    public void onSuggestions(List<Suggestion> suggestions) {
                        NativeSuggestionItem[] items = new NativeSuggestionItem[suggestions.size()];
                        for (int i = 0; i < items.length; i++) {
                            Suggestion s = suggestions.get(i);
                            items[i] = new NativeSuggestionItem(s.getType().toString(), s.getTitle(),
                                    s.getUrl(), s.getRelevance());
                        }
                        callback.run(items);
                    }
                });
            }

            @Override
            public void cancel() {
            }
        };
    }

    // ---- sync ---------------------------------------------------------------------------------

    /** Tabs of all windows of a synced session. */
    public static SyncedSessionTab[] getTabs(SyncedSession session) {
        List<SyncedSessionTab> tabs = new ArrayList<SyncedSessionTab>();
        SyncedSessionWindow[] windows = SyncedSession.nativeGetSessionWindows(session.sessionTag);
        if (windows != null) {
            for (SyncedSessionWindow window : windows) {
                SyncedSessionTab[] windowTabs = SyncedSessionWindow.nativeGetWindowTabs(window.sessionName, window.windowId);
                if (windowTabs != null) {
                    tabs.addAll(Arrays.asList(windowTabs));
                }
            }
        }
        return tabs.toArray(new SyncedSessionTab[tabs.size()]);
    }

    // ---- opening urls -------------------------------------------------------------------------

    public static void openUrl(Context context, String url, boolean newTab, boolean foreground,
            int origin, BrowserMode browserMode) {
        NavigationRequestBuilder builder = NavigationRequest.builder(url);
        builder.navMode = newTab ? DisplayMode.NEW_TAB : DisplayMode.IF_NO_TAB;
        builder.foreground = foreground;
        builder.pageMode = origin;
        builder.browserMode = browserMode;
        builder.send();
    }

    public static void openUrl(String url) {
        EventBus.post(new NavigationRequest(url, AdEventType.USER));
    }

    public static void openInNewTab(String url) {
        NavigationRequestBuilder builder = NavigationRequest.builder(url);
        builder.navMode = DisplayMode.NEW_TAB;
        builder.pageMode = AdEventType.USER;
        builder.send();
    }

    /** Schemes the browser loads itself; anything else goes to other apps. */
    private static final String[] WEB_SCHEMES = {
            "http", "https", "ftp", "file", "about", "data", "javascript", "opera", "feed", "content"};

    /** Hands a URL of another app's scheme to that app and returns true; false for web URLs. */
    public static boolean isExternalScheme(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || Arrays.asList(WEB_SCHEMES).contains(scheme.toLowerCase(Locale.US))) {
            return false;
        }
        openExternalUrl(url);
        return true;
    }

    /** Share link: the link goes to the apps that take shared text, through the chooser. */
    public static void handleExternalUrl(String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        ServiceLocator.getAppContext().startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static void openExternalUrl(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (java.net.URISyntaxException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        EventBus.post(new ExternalIntentEvent(intent, false));
    }

    public static void openMarketPage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            openUrl("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    // ---- favorites that open in an app --------------------------------------------------------

    private static android.content.SharedPreferences appChoices() {
        return ServiceLocator.getSharedPreferences(PreferenceFile.BOOKMARKS);
    }

    /** The user has chosen for this favorite whether it opens in its app. */
    public static boolean hasItem(long id) {
        return appChoices().contains("open_in_app_" + id);
    }

    /** The favorite opens in its app. */
    public static boolean isPendingItem(long id) {
        return appChoices().getBoolean("open_in_app_" + id, false);
    }

    public static void setItemFlag(long id, boolean openInApp) {
        appChoices().edit().putBoolean("open_in_app_" + id, openInApp).apply();
    }

    public static void clearItemState(long id) {
        appChoices().edit().remove("open_in_app_" + id).apply();
    }

    /**
     * Id of an installed app, other than a browser, that opens the URL; -1 if none. getAppPackage
     * and getIntentUrl read the app and the URL back by that id.
     */
    public static long findIdByUrl(String url) {
        Context context = ServiceLocator.getAppContext();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        Intent anyPage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<String> browsers = new ArrayList<String>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(anyPage, 0)) {
            browsers.add(info.activityInfo.packageName);
        }
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(view, 0)) {
            String pkg = info.activityInfo.packageName;
            if (!browsers.contains(pkg) && !pkg.equals(context.getPackageName())) {
                synchronized (appLinks) {
                    appLinks.add(new String[] {pkg, url});
                    return appLinks.size() - 1;
                }
            }
        }
        return -1;
    }

    public static String getAppPackage(long id) {
        synchronized (appLinks) {
            return id >= 0 && id < appLinks.size() ? appLinks.get((int) id)[0] : "";
        }
    }

    public static String getIntentUrl(long id) {
        synchronized (appLinks) {
            return id >= 0 && id < appLinks.size() ? appLinks.get((int) id)[1] : "";
        }
    }

    // ---- menus and dialogs --------------------------------------------------------------------

    /** Popup menu of string ids by the view; the chosen id goes to the listener. */
    public static void showMenu(View anchor, Context context, int[] ids, final IntListener listener) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < ids.length; i++) {
            menu.getMenu().add(0, ids[i], i, ids[i]);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onIntValue(item.getItemId());
                return true;
            }
        });
        menu.show();
    }

    public static boolean hasHistory(Tab tab, boolean forward) {
        return tab != null && (forward ? tab.canGoForward() : tab.canGoBack());
    }

    /** Back or forward history of the tab, nearest entry first, anchored to the given rect. */
    public static OverlayPanel createHistoryMenu(Context context, Tab tab, boolean forward, RectProvider anchor) {
        OverlayPanel panel = buildHistoryMenu(context, tab, forward);
        panel.setRectProvider(anchor);
        return panel;
    }

    public static OverlayPanel createHistoryMenuAt(Context context, Tab tab, boolean forward, View anchor) {
        OverlayPanel panel = buildHistoryMenu(context, tab, forward);
        panel.setAnchorView(anchor);
        return panel;
    }

    private static OverlayPanel buildHistoryMenu(Context context, final Tab tab, boolean forward) {
        OverlayPanel panel = OverlayPanel.create(context, R.layout.history_popup);
        ChooserModel entries = tab.getEntries();
        int current = entries.getSelectedIndex();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<View> rows = new ArrayList<View>();
        int step = forward ? 1 : -1;
        for (int i = current + step; i >= 0 && i < entries.getCount(); i += step) {
            ChooserItem item = entries.getItem(i);
            TextView row = (TextView) inflater.inflate(R.layout.history_popup_item, panel.getContainer(), false);
            row.setText(item.getTitle() != null && item.getTitle().length() > 0 ? item.getTitle() : item.getUrl());
            row.setTag(Integer.valueOf(i));
            rows.add(row);
        }
        panel.setItems(rows);
        panel.setListener(new TagCallback() {
            @Override
            public void onTag(Object tag) {
                tab.goToEntry(((Integer) tag).intValue() - current);
            }
        });
        return panel;
    }

    /** window.alert: OK answers with no text. */
    public static TabLoader createOpenTabRequest(ActionCallback callback, boolean flag, String message, String origin) {
        return new ScriptDialog(ScriptDialog.ALERT, callback, message, origin, null);
    }

    /** window.confirm: OK accepts, Cancel declines. */
    public static TabLoader createPrivateTabRequest(ActionCallback callback, boolean flag, String message, String origin) {
        return new ScriptDialog(ScriptDialog.CONFIRM, callback, message, origin, null);
    }

    /** window.prompt: OK answers with the typed text. */
    public static TabLoader createOpenTabRequestWithReferrer(ActionCallback callback, boolean flag, String message,
            String origin, String defaultText) {
        return new ScriptDialog(ScriptDialog.PROMPT, callback, message, origin, defaultText);
    }

    /** A page script's alert, confirm or prompt, queued as a tab dialog. */
    private static final class ScriptDialog implements TabLoader {
        static final int ALERT = 0;
        static final int CONFIRM = 1;
        static final int PROMPT = 2;

        private final int kind;
        private final ActionCallback callback;
        private final String message;
        private final String title;
        private final String defaultText;
        private boolean answered;

        ScriptDialog(int kind, ActionCallback callback, String message, String title, String defaultText) {
            this.kind = kind;
            this.callback = callback;
            this.message = message;
            this.title = title;
            this.defaultText = defaultText;
        }

        @Override
        public ManagedDialog createProvider(Context context) {
            ActionDialog dialog = new ActionDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            final EditText input = kind == PROMPT ? new EditText(context) : null;
            if (input != null) {
                input.setText(defaultText);
                dialog.setCustomView(input);
            }
            dialog.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface d, int which) {
                    answered = true;
                    callback.onResult(input != null ? input.getText().toString() : null);
                }
            });
            if (kind != ALERT) {
                dialog.setNegativeButton(android.R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface d, int which) {
                        onCancel();
                    }
                });
            }
            return dialog;
        }

        @Override
        public void onCancel() {
            if (!answered) {
                answered = true;
                callback.onConfirm();
            }
        }
    }

    // ---- misc app state -----------------------------------------------------------------------

    /** Opening a fragment with this tag (on) triggers a sync refresh, or no longer does (off). */
    public static void setFlag(String fragmentTag, boolean on) {
        if (on) {
            SyncController.refreshFragmentTags.add(fragmentTag);
        } else {
            SyncController.refreshFragmentTags.remove(fragmentTag);
        }
    }

    /** Counts how often a feature was used, per name, in the stats preferences. */
    public static void track(String name) {
        android.content.SharedPreferences prefs = ServiceLocator.getSharedPreferences(PreferenceFile.OBML_STATS);
        prefs.edit().putInt("track_" + name, prefs.getInt("track_" + name, 0) + 1).apply();
    }

    /** Tells the core whether the start page shows its default tabs. */
    public static void setUsesDefaultTabs(boolean on) {
        AppCore.b("start_page_default_tabs", on ? 1 : 0);
    }

    /** The start page section needs the browser core, which is up after startup signal 128. */
    public static boolean isStartPageFragmentEnabled() {
        return AdFilter.isAvailable();
    }

    /** With the core running, start page thumbnails are rendered by it instead of captured. */
    public static boolean supportsAsyncThumbnails() {
        return AppCore.instance != null;
    }

    public static boolean isValidPath(String path) {
        return path != null && new java.io.File(path).canRead();
    }

    /** The bookmark folder a folder dialog opens in: the given id, else the root folder's. */
    public static String resolvePath(String folderPath) {
        return folderPath != null ? folderPath
                : String.valueOf(ServiceLocator.getSessionManager().getRootFolder().getId());
    }

    // ---- legacy record store ------------------------------------------------------------------
    // A record holds its data, then its key (UTF-8), then the key length as two bytes. The first
    // character of a key names the store type.

    public static String getStoreName(int typeCode) {
        return "store" + typeCode;
    }

    public static String buildRecordKey(int typeCode, String key) {
        return Character.forDigit(typeCode, 36) + key;
    }

    private static int keyLength(byte[] record) {
        int n = record.length;
        return ((record[n - 2] & 0xff) << 8) | (record[n - 1] & 0xff);
    }

    public static boolean isValidRecord(byte[] record) {
        return record != null && record.length >= 2 && keyLength(record) <= record.length - 2;
    }

    /** Where the key starts, which is where the data ends. */
    public static int findKeyOffset(byte[] record) {
        return record.length - 2 - keyLength(record);
    }

    public static String readRecordKey(byte[] record, int offset) {
        return new String(record, offset, record.length - 2 - offset, Charset.forName("UTF-8"));
    }

    /** Search engines of the legacy app: each record holds its name and URL; the key is its id. */
    public static List<StoreEntry> getStoreEntries(Context context) {
        final List<StoreEntry> entries = new ArrayList<StoreEntry>();
        try {
            new RmsDatabase(SyncDataType.SEARCH_ENGINES).forEachRecord(context, new RecordCallback() {
                @Override
                public void onRecord(SyncDataType type, String key, byte[] data) {
                    try {
                        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
                        entries.add(new StoreEntry(in.readUTF(), in.readUTF(), key));
                    } catch (IOException e) {
                        CommonHelpers.logError("ActivityHelper", "bad search engine record " + key);
                    }
                }
            });
        } catch (IOException e) {
            return null;
        }
        return entries;
    }

    // ---- bookmarks ----------------------------------------------------------------------------

    private static BookmarkManager bookmarks() {
        return (BookmarkManager) ServiceLocator.getSessionManager();
    }

    /** Reads the bookmark preferences from disk off the main thread, before the UI needs them. */
    public static void loadBookmarks(Context context) {
        ServiceLocator.getSharedPreferences(PreferenceFile.BOOKMARKS).getAll();
    }

    public static BookmarkEntry getEntry(View view) {
        return (BookmarkEntry) view.getTag(R.id.bookmark_entry);
    }

    public static void bindHeader(View view, BookmarkEntry entry) {
        view.setTag(R.id.bookmark_entry, entry);
    }

    /** Fills a bookmark row; the dragged entry's row stays empty while it is dragged. */
    public static void bindItemView(final BookmarkEntry entry, android.widget.FrameLayout layout,
            final BookmarkSelectionFragment fragment, BookmarkEntry dragged, SelectionMode mode) {
        if (entry.type == BookmarkType.HEADER) {
            return;
        }
        layout.setTag(R.id.bookmark_entry, entry);
        ((TextView) layout.findViewById(R.id.bookmark_title)).setText(entry.getTitle(layout.getResources()));
        ((ImageView) layout.findViewById(R.id.bookmark_icon))
                .setImageResource(entry.isFolder() ? R.drawable.bookmark_folder : R.drawable.bookmark_item);
        final android.widget.CheckBox check = (android.widget.CheckBox) layout.findViewById(R.id.bookmark_checkbox);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.setChecked(entry, check.isChecked());
            }
        });
        layout.setVisibility(entry.equals(dragged) ? View.INVISIBLE : View.VISIBLE);
        updateItemView(entry, layout, mode);
    }

    /** Shows the check box in edit mode and marks the row's selection state. */
    public static void updateItemView(BookmarkEntry entry, android.widget.FrameLayout layout, SelectionMode mode) {
        if (layout == null || entry.type == BookmarkType.HEADER) {
            return;
        }
        android.widget.CheckBox check = (android.widget.CheckBox) layout.findViewById(R.id.bookmark_checkbox);
        check.setVisibility(mode == SelectionMode.EDIT && entry.isSelectable() ? View.VISIBLE : View.GONE);
        check.setChecked(entry.checked);
        layout.setTag(ViewIds.TAG_SELECTABLE, Boolean.valueOf(entry.isSelectable()));
        layout.setTag(ViewIds.TAG_CHECKED, Boolean.valueOf(entry.checked));
    }

    public static void updateChildView(View child, SelectionMode mode) {
        BookmarkEntry entry = getEntry(child);
        if (entry != null && entry.type != BookmarkType.HEADER && child instanceof android.widget.FrameLayout) {
            updateItemView(entry, (android.widget.FrameLayout) child, mode);
        }
    }

    public static List toNodes(List entries) {
        List nodes = new ArrayList(entries.size());
        for (Object entry : entries) {
            nodes.add(((BookmarkEntry) entry).node);
        }
        return nodes;
    }

    /** The bookmarks among the nodes and, depth first, inside the folders among them. */
    public static List<BookmarkItem> collectBookmarks(List nodes) {
        List<BookmarkItem> items = new ArrayList<BookmarkItem>();
        for (Object node : nodes) {
            if (node instanceof BookmarkFolder) {
                items.addAll(collectBookmarks(((BookmarkFolder) node).getChildren()));
            } else if (node instanceof BookmarkItem) {
                items.add((BookmarkItem) node);
            }
        }
        return items;
    }

    public static List<BookmarkItem> toSet(Bookmark[] folders) {
        return collectBookmarks(Arrays.asList(folders));
    }

    /** Drops nodes that move anyway with a selected folder above them, and special folders. */
    public static void filterMovable(List nodes, com.opera.android.bookmarks.BookmarkModel model) {
        List selected = new ArrayList(nodes);
        for (java.util.Iterator it = nodes.iterator(); it.hasNext();) {
            unnamed.BookmarkNode node = (unnamed.BookmarkNode) it.next();
            boolean drop = isSpecialFolder(node);
            for (Object other : selected) {
                if (other instanceof BookmarkFolder && node.isDescendantOf((BookmarkFolder) other)) {
                    drop = true;
                }
            }
            if (drop) {
                it.remove();
            }
        }
    }

    /** Bookmarks bar, trash, and folders that are not in the model (such as Android's). */
    public static boolean isSpecialFolder(unnamed.BookmarkNode node) {
        if (node == null || !node.isFolder()) {
            return false;
        }
        if (!(node instanceof BookmarkFolderNode)) {
            return true;
        }
        BookmarkFolderNode folder = (BookmarkFolderNode) node;
        return folder.isTrashFolder() || folder.equals(bookmarks().getBookmarkBarFolder());
    }

    public static boolean isRootNode(Bookmark bookmark) {
        return bookmark instanceof BookmarkFolder && ((BookmarkFolder) bookmark).isRoot();
    }

    /** Not backed by the bookmark model, like a copy kept for undo. */
    public static boolean isDetached(Bookmark bookmark) {
        return !(bookmark instanceof BookmarkNodeWrapper);
    }

    public static String getFolderTitle(BookmarkFolder folder, android.content.res.Resources res) {
        if (folder.isRoot()) {
            return res.getString(LayoutIds.bookmarks_root_folder);
        }
        if (folder instanceof BookmarkFolderNode) {
            if (((BookmarkFolderNode) folder).isTrashFolder()) {
                return res.getString(R.string.bookmarks_trash_folder);
            }
            if (folder.equals(bookmarks().getBookmarkBarFolder())) {
                return res.getString(R.string.bookmarks_bar_folder);
            }
        }
        return folder.getTitle();
    }

    /** The title, or the address when the bookmark has none. */
    public static String getLinkTitle(BookmarkItem item) {
        String title = item.getTitle();
        return title == null || title.length() == 0 ? item.getUrlData().title : title;
    }

    public static SearchRequest parseUrl(com.opera.android.utilities.GURL url) {
        return new SearchRequest(url.toString());
    }

    /** The URL for typed text, fixed up: unchanged text keeps the original's URL. */
    public static com.opera.android.utilities.GURL toGurl(String text, SearchRequest original) {
        String url = original != null && text.equals(original.title) ? original.query : text;
        return new com.opera.android.utilities.GURL(normalizeInput(url).toString());
    }

    /** Bookmarks bar folder row: shown when it has bookmarks or the user has used sync. */
    public static boolean shouldShowBarFolder(BookmarkManager manager) {
        return !isBookmarkBarEmpty(manager) || isBookmarkBarVisible(manager);
    }

    public static boolean isBookmarkBarEmpty(BookmarkManager manager) {
        return manager.getBookmarkBarFolder().childCount() == 0;
    }

    public static boolean isBookmarkBarVisible(BookmarkManager manager) {
        return manager.isSyncUiShown();
    }

    /** Where the header over the unsorted bookmarks goes in the root: after its own children. */
    public static int positionOf(BookmarkFolder folder) {
        if (!folder.isRoot() || !(folder instanceof BookmarkFolderNode)) {
            return -1;
        }
        BookmarkFolderNode root = (BookmarkFolderNode) folder;
        return root.childCount() - root.unsortedCount();
    }

    /** Where the "add folder" row goes in the folder picker: after the subfolders. */
    public static int getAddFolderPosition(BookmarkFolder folder) {
        return folder instanceof BookmarkFolderNode && !isSpecialFolder(folder)
                ? ((BookmarkFolderNode) folder).folderChildCount() : -1;
    }

    public static Bookmark findById(long id, BookmarkFolder folder, boolean recursive) {
        for (Object child : folder.getChildren()) {
            Bookmark bookmark = (Bookmark) child;
            if (bookmark.getId() == id) {
                return bookmark;
            }
            if (recursive && bookmark instanceof BookmarkFolder) {
                Bookmark found = findById(id, (BookmarkFolder) bookmark, true);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void removeNode(com.opera.android.bookmarks.BookmarkModel model,
            com.opera.android.bookmarks.BookmarkNode node) {
        model.remove(node);
    }

    /** Remembers the folder that was open in the legacy app, to open it again. */
    public static void selectNode(com.opera.android.bookmarks.BookmarkModel model,
            com.opera.android.bookmarks.BookmarkNode node) {
        ServiceLocator.getSharedPreferences(PreferenceFile.BOOKMARKS).edit()
                .putLong("selected_folder", com.opera.android.bookmarks.BookmarkNode.nativeGetId(node.nativePointer))
                .apply();
    }

    /** Removes what is left in the trash folder; with notify the listeners hear of each removal. */
    public static void emptyTrash(boolean notify) {
        BookmarkManager manager = bookmarks();
        for (Object child : manager.getUserRootFolder().getChildren()) {
            if (child instanceof BookmarkFolderNode && ((BookmarkFolderNode) child).isTrashFolder()) {
                List contents = ((BookmarkFolderNode) child).getChildren();
                if (notify) {
                    manager.removeBookmarks(contents);
                } else {
                    for (Object item : contents) {
                        ((BookmarkNodeWrapper) item).removeFrom(manager.bookmarkModel);
                    }
                }
            }
        }
    }

    /** The device browser's bookmarks can be read (before Android 6). */
    public static boolean shouldShowAndroidFolder(Context context) {
        return Build.VERSION.SDK_INT < 23
                && context.getPackageManager().resolveContentProvider("browser", 0) != null;
    }

    public static BookmarkFolder androidBookmarksFolder(Context context) {
        return com.opera.android.bookmarks.SimpleBookmarkFolder.create(
                context.getString(R.string.bookmarks_android_folder));
    }

    /** The header row over the unsorted bookmarks. */
    public static BookmarkFolder headerNode(Context context) {
        return com.opera.android.bookmarks.SimpleBookmarkFolder.create(
                context.getString(R.string.bookmarks_unsorted_header));
    }

    /** Bookmarks of the device browser. */
    public static List<Bookmark> queryItems(Context context) {
        List<Bookmark> items = new ArrayList<Bookmark>();
        android.database.Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://browser/bookmarks"),
                    new String[] {"title", "url"}, "bookmark = ?", new String[] {"1"}, null);
            while (cursor != null && cursor.moveToNext()) {
                items.add(com.opera.android.bookmarks.SimpleBookmarkItem.create(cursor.getString(0), cursor.getString(1)));
            }
        } catch (RuntimeException e) {
            CommonHelpers.logError("ActivityHelper", "cannot read the device bookmarks", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
