/*
 * Turns RmsDatabase record iteration into a pipeline stage. migrate casts the target to
 * RecordCallback and keeps it in consumer. It then passes this object as the callback, so each
 * record read from the source is forwarded unchanged.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * A pipeline stage that reads a source identified by {@link SyncDataType} and
 * forwards incoming records to the target.
 */
public final class PrefsMigrationStep implements RecordCallback, MigrationStep {
    private final SyncDataType source;

    private RecordCallback consumer;

    @Override
    public int migrate(Context ctx, ActionArgs target) {
        return runMigration(ctx, (RecordCallback) target);
    }

    public PrefsMigrationStep(SyncDataType source) {
        this.source = source;
    }

    private int runMigration(Context ctx, RecordCallback consumer) {
        this.consumer = consumer;
        try {
            SyncDataType type = this.source;
            RmsDatabase db = new RmsDatabase(type);
            db.forEachRecord(ctx, this);
            return ActionResult.SUCCESS;
        } catch (IOException ex) {
            // Records forwarded before the IOException stay with the consumer; only the result
            // signals the failure.
            return ActionResult.FAILURE;
        } finally {
            // Outside a running migration consumer is null, so onRecord is only meant to be
            // reached from forEachRecord.
            this.consumer = null;
        }
    }

    @Override
    public void onRecord(SyncDataType storeType, String id, byte[] data) {
        consumer.onRecord(storeType, id, data);
    }
}
