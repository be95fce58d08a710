/*
 * Eagerly created singleton that keeps a list of LevelListener objects and turns a raw integer
 * level into a TrimLevel sent to each listener in registration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ConfigListenerManager {
   private static ConfigListenerManager instance = new ConfigListenerManager();
   private final List listeners = new ArrayList();

   private ConfigListenerManager() {
   }

   public static ConfigListenerManager getInstance() {
      return instance;
   }

   public final void addListener(LevelListener listener) {
      this.listeners.add(listener);
   }

   public final void removeListener(LevelListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * Level 20 is skipped, 80 or more maps to CRITICAL, 15 to 79 to IMPORTANT and 10 to 14 to
    * NICE_TO_HAVE; 60 gives IMPORTANT, and anything below 10 notifies nobody.
    */
   public final void onTrimLevel(int level) {
      if(level != 20) {
         if(level >= 80) {
            this.notifyListeners(TrimLevel.CRITICAL);
         } else if(level >= 15) {
            this.notifyListeners(TrimLevel.IMPORTANT);
         } else if(level >= 10) {
            this.notifyListeners(TrimLevel.NICE_TO_HAVE);
         }
      }

   }

   private void notifyListeners(TrimLevel level) {
      for(LevelListener listener : (List<LevelListener>)this.listeners) {
         listener.onLevelChanged(level, true, true);
      }

   }
}
