/*
 * Deferred start that registers the owner's upgrade event subscriber; UpgradeFragment schedules it
 * when an import is pending.
 */
package unnamed;

final class ProgressStartRunnable implements Runnable {
    final UpgradeFragment owner;

    ProgressStartRunnable(UpgradeFragment upgradeFragment) {
        this.owner = upgradeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.registerUpgradeListener();
    }
}
