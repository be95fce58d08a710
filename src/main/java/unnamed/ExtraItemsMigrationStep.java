/*
 * Copies each entry returned by ActivityHelper.getStoreEntries into ThemeRegistry as a key, label
 * and value triple; the target argument is not used.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

public final class ExtraItemsMigrationStep implements MigrationStep {
    @Override
    public int migrate(Context ctx, ActionArgs target) {
        List store = ActivityHelper.getStoreEntries(ctx);
        // A null list counts as nothing to migrate, and the step still reports success.
        if (store != null) {
            Iterator iterator = store.iterator();
            while (iterator.hasNext()) {
                StoreEntry entry = (StoreEntry) iterator.next();
                ThemeRegistry.getInstance();
                ThemeRegistry.addEntry(entry.key, entry.label, entry.value);
            }
        }
        return ActionResult.SUCCESS;
    }
}
