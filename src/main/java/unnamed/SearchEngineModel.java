package unnamed;

/**
 * The search engine service that the component factory hands out; the engines themselves are
 * kept by ThemeRegistry and the native core.
 */
public final class SearchEngineModel {
}
