package unnamed;

/**
 * The search engine manager is the engine registry (ThemeRegistry) under its callers' name.
 */
final class SearchEngineManager {
	static ThemeRegistry getInstance() {
		return ThemeRegistry.getInstance();
	}
}
