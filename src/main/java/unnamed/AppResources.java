/*
 * Gathers resource ids from the generated R class under the names its callers use: strings for
 * labels, descriptions, options and dialog texts, layouts for dialogs, menu rows, history and
 * settings screens, and drawables for icons. Each field is a static final copy of one R entry that
 * callers read directly, so nothing is looked up or computed at run time. Changing the R entry
 * behind a field changes every place that reads that field.
 */
package unnamed;

import com.opera.android.mini.R;

/**
 * Resource ids for menus, dialogs, history, downloads and settings screens.
 */
public final class AppResources {

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private AppResources() {
    }

    /**
     * The action ids pair a description string with an icon drawable under the same ordinal word,
     * first with first and second with second.
     */
    public static final int actionFirstDescription = R.string.action_first_description;
    public static final int actionFirstIcon = R.drawable.action_first_icon;
    public static final int actionSecondDescription = R.string.action_second_description;
    public static final int actionSecondIcon = R.drawable.action_second_icon;
    /**
     * Each of the three app layout choices has both an option string and a title string.
     */
    public static final int app_layout_first_option = R.string.app_layout_first_option;
    public static final int app_layout_first_title = R.string.app_layout_first_title;
    public static final int app_layout_second_option = R.string.app_layout_second_option;
    public static final int app_layout_second_title = R.string.app_layout_second_title;
    public static final int app_layout_third_option = R.string.app_layout_third_option;
    public static final int app_layout_third_title = R.string.app_layout_third_title;
    public static final int cancel_button = R.string.cancel_button;
    public static final int clear_data_cancel = R.string.clear_data_cancel;
    public static final int clear_data_confirm = R.string.clear_data_confirm;
    /**
     * Only clear_data_dialog is a layout; the other clear_data fields are the strings for cancel,
     * confirm, done and the title.
     */
    public static final int clear_data_dialog = R.layout.clear_data_dialog;
    public static final int clear_data_done = R.string.clear_data_done;
    public static final int clear_data_title = R.string.clear_data_title;
    /**
     * closeLabel reads the menu_exit string, and icClose below reads the ic_exit drawable, so the
     * close entry's text and icon both come from the exit resources.
     */
    public static final int closeLabel = R.string.menu_exit;
    public static final int copy_link = R.string.copy_link;
    /**
     * COUNT and CROSS_DAY_RANGE are plain string ids, as are SAME_DAY_RANGE, TODAY and YESTERDAY
     * further down; upper case marks no different kind of field here.
     */
    public static final int COUNT = R.string.count;
    public static final int CROSS_DAY_RANGE = R.string.cross_day_range;
    /**
     * dismissLabel reads the menu_find_in_page string, and its icon is icDismiss.
     */
    public static final int dismissLabel = R.string.menu_find_in_page;
    /**
     * download_choice_content is a layout, and the two prompts and the subtitle are strings.
     */
    public static final int download_choice_content = R.layout.download_choice_content;
    public static final int download_choice_prompt = R.string.download_choice_prompt;
    public static final int download_choice_prompt_with_size = R.string.download_choice_prompt_with_size;
    public static final int download_choice_subtitle = R.string.download_choice_subtitle;
    /** The choice dialog's frame (DownloadChoiceDialog passes it as its layout), as the download dialog's. */
    public static final int download_choice_title = R.layout.download_dialog_layout;
    /**
     * Each download state has its own string, and the paused state has three: plain, resumable and
     * Wi-Fi only.
     */
    public static final int download_complete = R.string.download_complete;
    public static final int download_failed = R.string.download_failed;
    public static final int download_not_started = R.string.download_not_started;
    public static final int download_open_failed = R.string.download_open_failed;
    public static final int download_paused = R.string.download_paused;
    public static final int download_paused_resumable = R.string.download_paused_resumable;
    public static final int download_paused_wifi_only = R.string.download_paused_wifi_only;
    public static final int download_started = R.string.download_started;
    /**
     * Downloads have two disposition options, like the two tab disposition options further down.
     */
    public static final int downloads_disposition_first_option = R.string.downloads_disposition_first_option;
    public static final int downloads_disposition_second_option = R.string.downloads_disposition_second_option;
    /**
     * EMPTY_ICON is a drawable and EMPTY_TEXT a string under the same prefix.
     */
    public static final int EMPTY_ICON = R.drawable.empty_icon;
    public static final int EMPTY_TEXT = R.string.empty_text;
    public static final int favoriteDescription = R.string.favorite_description;
    /**
     * favoriteFolder and favoriteGridContent are layouts, unlike the favoriteDescription string
     * above them.
     */
    public static final int favoriteFolder = R.layout.favorite_folder;
    public static final int favoriteGridContent = R.layout.favorite_grid_content;
    public static final int forwardDescription = R.string.forward_description;
    public static final int fullscreen_first_option = R.string.fullscreen_first_option;
    public static final int fullscreen_second_option = R.string.fullscreen_second_option;
    public static final int fullscreen_third_option = R.string.fullscreen_third_option;
    /**
     * HISTORY_DELETE is a string, while HISTORY_HEADER and HISTORY_ITEM are layouts.
     */
    public static final int HISTORY_DELETE = R.string.history_delete;
    public static final int HISTORY_HEADER = R.layout.history_header;
    public static final int HISTORY_ITEM = R.layout.history_item;
    /**
     * The HTTP authentication dialog takes its view from the layout and its title from the string.
     */
    public static final int http_auth_dialog = R.layout.http_auth_dialog;
    public static final int http_auth_title = R.string.http_auth_title;
    /**
     * All the ic fields are drawables; icReset and icResetButton are separate drawables, as are
     * icSettings and icSettingsButton, so a plain icon and its button icon can differ.
     */
    public static final int icClose = R.drawable.ic_exit;
    public static final int icDismiss = R.drawable.ic_dismiss;
    public static final int icFavorite = R.drawable.ic_favorite;
    public static final int icFavoriteActive = R.drawable.ic_favorite_active;
    public static final int icForward = R.drawable.ic_forward;
    public static final int icHistory = R.drawable.ic_history;
    public static final int icSavePage = R.drawable.ic_save_page;
    public static final int icReload = R.drawable.ic_reload;
    public static final int icReset = R.drawable.ic_reset;
    public static final int icResetButton = R.drawable.ic_reset_button;
    public static final int icSettings = R.drawable.ic_settings;
    public static final int icSettingsButton = R.drawable.ic_settings_button;
    public static final int icShow = R.drawable.ic_show;
    public static final int icStop = R.drawable.ic_stop;
    /**
     * The image mode options are declared in the order first, fourth, second, third, so a field's
     * name gives its position and its place in this list does not.
     */
    public static final int image_mode_first_option = R.string.image_mode_first_option;
    public static final int image_mode_fourth_option = R.string.image_mode_fourth_option;
    public static final int image_mode_second_option = R.string.image_mode_second_option;
    public static final int image_mode_third_option = R.string.image_mode_third_option;
    public static final int menu_copy = R.string.menu_copy;
    public static final int menu_select_all = R.string.menu_select_all;
    /**
     * Both menu row ids are layouts, one for a row and one for the separator between rows.
     */
    public static final int menuRow = R.layout.menu_row;
    public static final int menuRowSeparator = R.layout.menu_row_separator;
    /**
     * Two mode icons are drawables and the third mode has only a description string; no third icon
     * and no first or second description are declared.
     */
    public static final int modeFirstIcon = R.drawable.mode_first_icon;
    public static final int modeSecondIcon = R.drawable.mode_second_icon;
    public static final int modeThirdDescription = R.string.mode_third_description;
    public static final int ok_button = R.string.ok_button;
    public static final int open_image_new_tab = R.string.open_image_new_tab;
    public static final int open_in_background_tab = R.string.open_in_background_tab;
    public static final int open_in_new_tab = R.string.open_in_new_tab;
    public static final int open_link = R.string.open_link;
    public static final int add_search_engine = R.string.add_search_engine;
    /**
     * PLUS_ICON is the string glyph_plus_icon, not a drawable, so it is shown as text and not set
     * as an image.
     */
    public static final int PLUS_ICON = R.string.glyph_plus_icon;
    public static final int reloadDescription = R.string.reload_description;
    public static final int resetDescription = R.string.reset_description;
    /**
     * resetLabel and savePageLabel read the menu_reset_page and menu_save_page strings.
     */
    public static final int resetLabel = R.string.menu_reset_page;
    public static final int savePageLabel = R.string.menu_save_page;
    public static final int SAME_DAY_RANGE = R.string.same_day_range;
    public static final int save_image = R.string.save_image;
    public static final int savedPagesEmpty = R.string.saved_pages_empty;
    public static final int search_image = R.string.search_image;
    /**
     * The settings_modal and settings_page fields are all layouts, while the settings title,
     * description and label are strings.
     */
    public static final int settings_modal = R.layout.settings_modal;
    public static final int settings_modal_content = R.layout.settings_modal_content;
    public static final int settings_modal_divider = R.layout.settings_modal_divider;
    public static final int settings_modal_option = R.layout.settings_modal_option;
    public static final int settings_page = R.layout.settings_page;
    public static final int settings_page_content = R.layout.settings_page_content;
    public static final int settings_title = R.string.settings_title;
    public static final int settingsDescription = R.string.settings_description;
    public static final int settingsLabel = R.string.settings_label;
    public static final int share_link = R.string.share_link;
    /**
     * showLabel reads the menu_tabs string.
     */
    public static final int showLabel = R.string.menu_tabs;
    public static final int stopDescription = R.string.stop_description;
    /**
     * The sync account icon is a drawable, and its active and inactive titles are strings.
     */
    public static final int sync_account_icon = R.drawable.sync_account_icon;
    public static final int sync_active_title = R.string.sync_active_title;
    public static final int sync_inactive_title = R.string.sync_inactive_title;
    public static final int tab_disposition_first_option = R.string.tab_disposition_first_option;
    public static final int tab_disposition_second_option = R.string.tab_disposition_second_option;
    /**
     * tabCountFew and tabCountMany are both drawables.
     */
    public static final int tabCountFew = R.drawable.tab_count_few;
    public static final int tabCountMany = R.drawable.tab_count_many;
    public static final int TODAY = R.string.today;
    /**
     * toggleSwitch is a layout.
     */
    public static final int toggleSwitch = R.layout.toggle_switch;
    public static final int urlFieldHint = R.string.url_field_hint;
    public static final int YESTERDAY = R.string.yesterday;
    /**
     * Both youtube fields read the video_app_unavailable strings, the message here and the title
     * below.
     */
    public static final int youtubeUnavailableMessage = R.string.video_app_unavailable_message;
    public static final int youtubeUnavailableTitle = R.string.video_app_unavailable_title;

}
