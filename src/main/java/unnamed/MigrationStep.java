package unnamed;

import android.content.Context;

/**
 * A pipeline stage run with a {@link Context} and a target; returns an
 * {@link ActionResult} value.
 */
public interface MigrationStep {
    /**
     * Implementations cast properties to the interface they need and return ActionResult.SUCCESS
     * or FAILURE.
     */
    int migrate(Context ctx, ActionArgs properties);
}
