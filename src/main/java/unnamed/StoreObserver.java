/*
 * Rebuilds SearchEngineStore's cached engine list from the core each time pump is called; the
 * byte-marker constructor only forwards.
 */
package unnamed;

final class StoreObserver extends NativeInputPump {
   final SearchEngineStore store;

   private StoreObserver(SearchEngineStore store) {
      this.store = store;
   }

   StoreObserver(SearchEngineStore store, byte marker) {
      this(store);
   }

   @Override
   public final void pump() {
      this.store.reload();
   }
}
