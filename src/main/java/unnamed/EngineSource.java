/*
 * Provides the ThemeItem that an implementer treats as its default engine.
 */
package unnamed;

public interface EngineSource {
   ThemeItem getDefault();
}
