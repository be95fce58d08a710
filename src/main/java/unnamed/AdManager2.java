package unnamed;

/**
 * Keeps the ad activity that is showing, so that the ad SDK can close it.
 */
final class AdManager2 {
    private static final AdManager2 instance = new AdManager2();

    private AdActivity activity;

    private AdManager2() {
    }

    static AdManager2 getInstance() {
        return instance;
    }

    final synchronized void setActivity(AdActivity activity) {
        this.activity = activity;
    }

    final synchronized void clearActivity(AdActivity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /** True while an ad activity is showing. */
    final synchronized boolean isReady() {
        return activity != null && !activity.isFinishing();
    }

    /** Closes the ad activity that is showing. */
    final synchronized void closeActivity() {
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }
}
