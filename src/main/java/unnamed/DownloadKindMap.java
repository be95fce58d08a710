/*
 * Maps 1-based DownloadKind values to the case numbers of DownloadNotifier.showProgress: FAILED 1,
 * PAUSED 2, IN_PROGRESS 3, others 0. A swallowed NoSuchFieldError leaves that slot at 0.
 */
package unnamed;

final class DownloadKindMap {
    static final int[] kindOrdinals;

    static {
        kindOrdinals = new int[DownloadKind.values().length];
        try {
            kindOrdinals[DownloadKind.FAILED - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinals[DownloadKind.PAUSED - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindOrdinals[DownloadKind.IN_PROGRESS - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
