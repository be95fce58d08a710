/*
 * Handles the page menu's items: reload requests the active tab's URL again, and page action posts
 * a PageActionEvent.
 */
package unnamed;

final class MenuItemSelectListener implements
        ItemSelectedListener {
    public PageMenuButton owner;

    private MenuItemSelectListener() {
    }

    MenuItemSelectListener(final byte b) {
        this();
    }

    @Override
    public final boolean onMenuItemSelected(final int id) {
        String url;
        if (id == Ids.reloadPage) {
            url = this.owner.browser.browserFragment.getActiveTab().getUrl();
            // A tab with no URL isn't reloaded.
            if (url != null) {
                EventBus.post(new NavigationRequest(url,
                        AdEventType.MENU));
            }
        } else if (id == Ids.pageAction) {
            EventBus.post(new PageActionEvent());
        }
        // Always true, so ToggleVisibilityClickListener closes the dropdown with an animation.
        return true;
    }
}
