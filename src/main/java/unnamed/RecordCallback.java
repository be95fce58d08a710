/*
 * Receives one record at a time, with its sync type, key and data bytes.
 */
package unnamed;

public interface RecordCallback extends ActionArgs {
	void onRecord(SyncDataType dataType, String key, byte[] data);
}
