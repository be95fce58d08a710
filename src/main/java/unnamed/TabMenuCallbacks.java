package unnamed;

/**
 * The tab menu (the tab switcher): what its strip of tabs (TabContainer) tells it, and showing and
 * hiding it.
 */
public interface TabMenuCallbacks {
    /** Shows the menu; focus goes back to focusView when it hides. */
    void showMenu(android.view.View focusView);

    /** Hides the menu and then runs action, which may be null. */
    void hideMenu(Runnable action);

    /** Drops the view that would get the focus back. */
    void clearFocusView();

    /** A tab was tapped. */
    void onTabSelected(Tab tab);

    /** The strip came to rest on the tab it was sent to. */
    void onTabLoaded(Tab tab);

    /** A tab was swiped out of the strip. */
    void onTabClosed(Tab tab);

    /** The tab in the middle of the strip changed. */
    void onTabTitleChanged(Tab tab);

    /** Turns the menu's input off while the strip drags a tab, and on again. */
    void setMenuEnabled(boolean enabled);

    /** The close-all animation of the strip has ended. */
    void onDismiss();
}
