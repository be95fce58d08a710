/*
 * Restores tabs from the legacy state file. TabSessionState reads legacystate.bin first. Only
 * after a successful read is each stored tab handed to the TabMigrationTarget, in stored order.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;

public final class LegacyTabsMigrator implements MigrationStep {
    @Override
    public int migrate(Context ctx, ActionArgs target) {
        return migrateLegacyState(ctx, (TabMigrationTarget) target);
    }

    private static int migrateLegacyState(Context ctx, TabMigrationTarget target) {
        TabSessionState state = new TabSessionState();
        DataInputStream input = null;
        int result;
        try {
            input = new DataInputStream(
                    new BufferedInputStream(ctx.openFileInput("legacystate.bin")));
            state.read(input);
            result = ActionResult.SUCCESS;
        } catch (FileNotFoundException ex) {
            // A missing file means there is nothing to migrate, so it counts as success and no tab
            // is added.
            result = ActionResult.SUCCESS;
            return result;
        } catch (Exception ex) {
            // Any other read error returns before the loop, so the target receives no tabs.
            result = ActionResult.FAILURE;
            return result;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                    CommonHelpers.log("BreamTabsMigrator", "failed to close legacystate.bin");
                }
            }
        }

        for (int i = 0; i < state.tabs.size(); i++) {
            // Tabs added before the active index are cleared, so the active tab and those after it
            // remain: with three tabs and activeIndex 1, tabs 1 and 2 survive. An out-of-range
            // index clears nothing.
            if (i == state.activeIndex) {
                target.clearTabs();
            }
            target.addTab((HistoryStore) state.tabs.get(i));
        }
        return ActionResult.SUCCESS;
    }
}
