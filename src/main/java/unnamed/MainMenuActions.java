package unnamed;

/**
 * What the main menu's items do in the browser: reload, stop, reset the page, find in page, show
 * the tabs and exit. It also closes the menu when the back key or a tap beside the menu asks.
 */
final class MainMenuActions implements PageStateListener, Dismissible {
    private final BrowserActivity browser;

    MainMenuActions(BrowserActivity browser) {
        this.browser = browser;
    }

    /** Reload. */
    @Override
    public void open() {
        browser.dismissPopupMenu();
        browser.reloadActiveTab();
    }

    /** Stop loading. */
    @Override
    public void hide() {
        browser.dismissPopupMenu();
        browser.browserFragment.getActiveTab().stopLoading();
    }

    /** Reset the page. */
    @Override
    public void reset() {
        browser.dismissPopupMenu();
        browser.browserFragment.getActiveTab().reloadContent();
    }

    /** Exit. */
    @Override
    public void close() {
        browser.dismissPopupMenu();
        browser.finish();
    }

    /** Find in page. */
    @Override
    public void dismiss() {
        browser.dismissPopupMenu();
        browser.setBarMode(ActionBarMode.FIND_IN_PAGE);
    }

    /** Show the tabs; the menu then hears MenuVisibilityEvent and closes. */
    @Override
    public void show() {
        EventBus.post(new ShowTabsEvent());
    }

    @Override
    public void onDismissed() {
        browser.dismissPopupMenu();
    }
}
