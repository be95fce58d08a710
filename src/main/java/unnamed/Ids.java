/*
 * Gathers view ids from the app's generated R.id class under camel-case names. Other code can then
 * refer to them through this class. The ids cover the toolbar item views, the drag-area drop
 * buttons, the menu and the page menu items. The class holds only static fields and is never
 * instantiated.
 */
package unnamed;

import com.opera.android.mini.R;

/**
 * View ids of the toolbar item views, the drag-area drop buttons, the menu and page menu items.
 */
public final class Ids {

    /**
     * The constructor is private, so the class serves only as a holder of constants.
     */
    private Ids() {
    }

    public static final int dragAreaDropButtons = R.id.drag_area_drop_buttons;
    public static final int operaMenu = R.id.opera_menu;
    public static final int pageAction = R.id.page_action;
    public static final int reloadPage = R.id.reload_page;
    /**
     * Each field copies the matching R.id value, so the two names always give the same id.
     */
    public static final int toolbarIconItem = R.id.toolbar_icon_item;
    public static final int toolbarItemButton = R.id.toolbar_item_button;
    public static final int toolbarItemContainer = R.id.toolbar_item_container;
    public static final int toolbarItemExtras = R.id.toolbar_item_extras;
    public static final int toolbarItemIcon = R.id.toolbar_item_icon;
    public static final int toolbarItemSecondary = R.id.toolbar_item_secondary;
    public static final int toolbarItemText = R.id.toolbar_item_text;
    public static final int toolbarItemTextButton = R.id.toolbar_item_text_button;
    public static final int toolbarTextItem = R.id.toolbar_text_item;

}
