/*
 * Ends the import phase by clearing importing, then animates the fill to full over one second if
 * onValue set skipAnimation, or runs the owner's finish runnable otherwise.
 */
package unnamed;

final class ProgressFinishRunnable implements Runnable {
    final UpgradeFragment owner;

    ProgressFinishRunnable(UpgradeFragment upgradeFragment) {
        this.owner = upgradeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.importing = false;
        if (this.owner.skipAnimation) {
            this.owner.waveView.animateProgress(1.0f, 1000, false);
        } else {
            this.owner.finishRunnable.run();
        }
    }
}
