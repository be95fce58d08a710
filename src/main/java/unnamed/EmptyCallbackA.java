package unnamed;

/**
 * Takes the records that the migrations read from the old app's store into the core's store.
 */
final class EmptyCallbackA implements RecordCallback {
   final BrowserActivity owner;
   EmptyCallbackA(BrowserActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void onRecord(SyncDataType dataType, String key, byte[] data) {
      NativeStore.putData(dataType, key, data);
   }
}
