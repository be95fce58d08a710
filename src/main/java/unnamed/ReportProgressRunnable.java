/*
 * Runnable that sends one fixed numeric signal to AdScheduler; UpgradeFragment runs it as its
 * finish step.
 */
package unnamed;

final class ReportProgressRunnable implements Runnable {
    final UpgradeFragment owner;

    ReportProgressRunnable(UpgradeFragment upgradeFragment) {
        this.owner = upgradeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdScheduler.signal(262144);
    }
}
