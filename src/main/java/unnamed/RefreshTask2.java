package unnamed;

/**
 * The refresh task. Triggers loading of a new ad.
 */
final class RefreshTask2 implements Runnable {

    final RefreshController owner;

    RefreshTask2(RefreshController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The pre-refresh step on the controller runs before the new load starts.
        RefreshController.beforeRefresh(owner);
        owner.loadAd();
    }
}
