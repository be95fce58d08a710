package unnamed;

/**
 * The engine list behind SearchEngineMenu, which builds one row per unpinned engine of
 * ThemeRegistry in its refresh.
 */
public final class SearchEngineAdapter {
}
