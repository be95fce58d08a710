/*
 * Ends the flow after the choice dialog by calling DownloadDialog.onDismissed, which finishes the
 * controller.
 */
package unnamed;

final class CompressionDoneListener implements DialogCallback {

    @Override
    public final void onDialogDone() {
        dialog.onDismissed();
    }

    final DownloadDialog dialog;

    CompressionDoneListener(DownloadDialog dialog1) {
        dialog = dialog1;
    }

}
