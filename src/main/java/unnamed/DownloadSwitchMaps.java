/*
 * Two lookup tables that turn 1-based DownloadState and DownloadKind values into switch case
 * numbers, with 0 for any value not listed. For example, kindOrdinals[DownloadKind.COMPLETED - 1]
 * is 4. The order differs from DownloadKindMap, where FAILED is 1, so each table fits only its own
 * switch. Each swallowed NoSuchFieldError leaves its slot at 0.
 */
package unnamed;

public final class DownloadSwitchMaps {
    public static final int[] stateOrdinals;
    public static final int[] kindOrdinals;

    static {
        stateOrdinals = new int[DownloadState.values().length];
        try {
            stateOrdinals[DownloadState.IN_PROGRESS - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[DownloadState.PAUSED - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[DownloadState.FAILED - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        kindOrdinals = new int[DownloadKind.values().length];
        try {
            kindOrdinals[DownloadKind.IN_PROGRESS - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinals[DownloadKind.PAUSED - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinals[DownloadKind.FAILED - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinals[DownloadKind.COMPLETED - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
