package unnamed;

import android.content.SharedPreferences;

/**
 * The stored usage statistics: one count per StatKind, loaded at startup and written back through
 * editor as they change.
 */
public final class ObmlStatsStore {
    private static final ObmlStatsStore INSTANCE = new ObmlStatsStore();

    final int[] counts = new int[StatKind.values().length];
    SharedPreferences.Editor editor;

    private ObmlStatsStore() {
    }

    public static ObmlStatsStore getInstance() {
        return INSTANCE;
    }
}
