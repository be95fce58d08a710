/*
 * Lists the named stores; each has a lowercase storage name and a schema version.
 */
package unnamed;

public enum StoreType {
    BREAM_BOOKMARKS("bream_bookmarks"),
    BREAM_DATA_STORE("bream_data_store"),
    BREAM_FILES("bream_files"),
    DOWNLOADS("downloads"),
    HISTORY("history"),
    LINK_ACCOUNT("link_account"),
    PASSWORDS("passwords"),
    SAVED_PAGES("saved_pages"),
    SEARCH_ENGINES("searchengines"),
    SETTINGS("settings"),
    SPEED_DIAL("speed_dials"),
    TABS("tabs"),
    OLD_FAVORITES("old_favorites");

    public final int schemaVersion;
    public final String storeName;

    StoreType(String storeName) {
        // Every constant gets schema version 1, because the constructor takes no version argument.
        schemaVersion = 1;
        this.storeName = storeName;
    }
}
