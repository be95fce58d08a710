/*
 * Fills a popup menu with commands chosen from what a KeyEventInfo reports about the target, then
 * lets ContextMenuController build the popup. Both entry points cast the MenuHost to KeyEventInfo,
 * so callers must pass one. createMenu also marks the resulting menu as a context menu.
 */
package unnamed;

import android.graphics.Rect;

import com.opera.android.custom_views.WrappingPopupMenu;

public final class ContextMenuPresenter extends ContextMenuController {
    public ContextMenuPresenter(MenuActionListener menuActionListener) {
        super(menuActionListener);
    }

    @Override
    public final WrappingPopupMenu createMenu(BrowserActivity activity, Rect rect, MenuHost host) {
        // A host that is not a KeyEventInfo throws ClassCastException here, before the parent
        // runs.
        WrappingPopupMenu menu = super.createMenu(activity, rect, (KeyEventInfo) host);
        menu.contextMenu = true;
        return menu;
    }

    @Override
    public final WrappingPopupMenu showMenu(BrowserActivity activity, MenuHost host) {
        return buildMenu(activity, (KeyEventInfo) host);
    }

    public final WrappingPopupMenu buildMenu(BrowserActivity activity, KeyEventInfo info) {
        // Items from an earlier call are cleared first, so repeated showings don't stack duplicate
        // entries.
        clearItems();
        if (info.hasLink()) {
            addItem(AppResources.open_in_new_tab, CommandTypes.OPEN_IN_NEW_TAB);

            // The background-tab entry is offered only while the activity's action bar is hidden.
            if (!activity.isActionBarVisible()) {
                addItem(AppResources.open_in_background_tab, CommandTypes.OPEN_IN_BACKGROUND_TAB);
            }
            addItem(AppResources.copy_link, CommandTypes.COPY_LINK);
        }

        // Image wins over media: a target that reports both gets the two image entries and no save
        // entry.
        if (info.isImage()) {
            addItem(AppResources.open_link, CommandTypes.OPEN_LINK);
            addItem(AppResources.share_link, CommandTypes.SHARE_LINK);
        } else if (info.isMedia()) {
            addItem(AppResources.save_image, CommandTypes.SAVE_IMAGE);
        }

        if (info.isSelection() && !info.isEditable() && !info.getView().isSecure()) {
            if (Dimens.isTablet()) {
                addItem(AppResources.search_image, CommandTypes.SEARCH_IMAGE);
            }
            if (info.hasText()) {
                ThemeRegistry.getInstance();
                addItem(AppResources.open_image_new_tab, CommandTypes.OPEN_IMAGE_NEW_TAB);
            }
        }

        // A page's text field that names its form's search URL can be added as a search engine.
        if (info.isEditable() && info.getSourceUrl() != null) {
            addItem(AppResources.add_search_engine, CommandTypes.ADD_SEARCH_ENGINE);
        }

        return super.showMenu(activity, info);
    }
}
