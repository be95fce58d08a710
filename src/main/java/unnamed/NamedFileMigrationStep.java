package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * A pipeline stage that reads a single record, located by its name, from a
 * source and passes it to the target.
 */
public final class NamedFileMigrationStep implements MigrationStep {
    private final SyncDataType source;
    private final String fileName;

    private RecordCallback consumer;

    @Override
    public int migrate(Context ctx, ActionArgs target) {
        // target must implement RecordCallback or the cast throws ClassCastException.
        return runMigration(ctx, (RecordCallback) target);
    }

    public NamedFileMigrationStep(SyncDataType source, String fileName) {
        this.source = source;
        this.fileName = fileName;
    }

    private int runMigration(Context ctx, RecordCallback callback) {
        this.consumer = callback;
        try {
            RmsDatabase db = new RmsDatabase(this.source);
            // Exactly one record, with fileName as its id. If readRecord throws, the consumer is
            // never called and the step fails.
            this.consumer.onRecord(this.source, this.fileName, db.readRecord(ctx, this.fileName));
            return ActionResult.SUCCESS;
        } catch (IOException ex) {
            return ActionResult.FAILURE;
        } finally {
            this.consumer = null;
        }
    }
}
