package unnamed;

/**
 * Requests posted by the overflow menu for the activity to carry out.
 */
public enum MenuEvents {
    SHOW_SETTINGS,
    ADD_FAVORITE,
    SAVE_PAGE
}
