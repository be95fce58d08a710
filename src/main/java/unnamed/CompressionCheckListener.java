/*
 * Runs when the location fragment closes and decides whether a confirmed download that canOpen
 * allows needs DownloadChoiceDialog before the flow finishes. Unconfirmed, unopenable or small
 * downloads go straight to DownloadDialog.onDismissed. The prompt path can instead hand the close
 * over to a new dialog, whose CompressionDoneListener calls onDismissed later.
 */
package unnamed;

final class CompressionCheckListener implements DialogCallback {

    @Override
    public final void onDialogDone() {
        DownloadDialog dialog = this.dialog;
        boolean metered;
        boolean isSmallDownload;
        boolean shouldPrompt;
        if (dialog.controller.confirmed
                && dialog.controller.download.canOpen()) {
            ServiceLocator.getNetworkMonitor();
            metered = NetworkMonitor.getCurrentNetwork().isMetered();
            // A download whose size is unknown counts as large, since hasSize false makes
            // isSmallDownload false. The limit 15728640 is 15 × 1024 × 1024 bytes.
            isSmallDownload = dialog.controller.download.hasSize()
                    && dialog.controller.download.totalBytes <= 15728640L;
            shouldPrompt = !isSmallDownload;
            if (shouldPrompt) {
                // A large download on a metered network with compression on gets the choice
                // dialog. Any other large download is accepted outright.
                if (metered && dialog.controller.settings
                        .getBoolean("compression")) {
                    // The return skips onDismissed here. CompressionDoneListener calls it once the
                    // choice dialog is done, so controller.finish runs once, after the user has
                    // answered.
                    dialog.release();
                    BaseFragment dialog1 = DownloadChoiceDialog
                            .create(dialog.controller.download);
                    dialog1.pendingCallback = new CompressionDoneListener(
                            dialog);
                    dialog.present(dialog1);
                    return;
                } else {
                    // Setting this later makes finish call setAutoOpen(true) on the download.
                    dialog.controller.userAccepted = true;
                }
            }
        }
        dialog.onDismissed();
    }

    final DownloadDialog dialog;

    CompressionCheckListener(DownloadDialog dialog1) {
        dialog = dialog1;
    }

}
