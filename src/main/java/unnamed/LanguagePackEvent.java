package unnamed;

/**
 * Posted by LanguagePackManager.init when the language pack could not be loaded (LanguagePackLoader
 * got no pack), so the upgrade and welcome screens show their failure state.
 */
public final class LanguagePackEvent {
}
