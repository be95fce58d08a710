/*
 * Receives TrimLevel notifications; ConfigListenerManager passes true for both flags.
 */
package unnamed;

public interface LevelListener {
   void onLevelChanged(TrimLevel level, boolean first, boolean second);
}
