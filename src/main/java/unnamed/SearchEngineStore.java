/*
 * Process-wide cache of engine objects fetched from the core, rebuilt by reload whenever its
 * observer is pumped or save is called.
 */
package unnamed;

import java.util.LinkedList;

public final class SearchEngineStore {
   private static SearchEngineStore instance = new SearchEngineStore();
   private final LinkedList engines = new LinkedList<>();
   public final StoreObserver observer = new StoreObserver(this, (byte)0);

   protected SearchEngineStore() {
   }

   public static SearchEngineStore getInstance() {
      return instance;
   }

   public final void reload() {
      this.engines.clear();
      int[] engineIds = AppCore.instance.core.getEngineIds();

      // Ids are walked from last to first, so core ids [1, 2, 3] give a list holding engines 3, 2,
      // 1.
      for(int i = engineIds.length - 1; i >= 0; --i) {
         this.engines.add(AppCore.instance.core.getEngine(engineIds[i]));
      }

   }

   /** Clears the cached list. */
   public static void clear() {
      instance.engines.clear();
   }

   /** The core keeps the engine list, so saving reads it back from core. */
   public static void save() {
      instance.reload();
   }

   /**
    * Frees the engines held by the core and leaves the cached list here as it is.
    */
   public static void release() {
      AppCore.instance.core.freeEngines();
   }
}
