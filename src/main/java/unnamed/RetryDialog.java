/*
 * Offers to retry a failed share. Retry dismisses the dialog and schedules a new upload after
 * UploadDelayTask's 2-second delay, while Cancel cancels the dialog.
 */
package unnamed;

final class RetryDialog extends BaseShareDialog {

    final ShareSession owner;

    RetryDialog(ShareSession owner) {
        this.owner = owner;
    }

    @Override
    public final void buildDialog(ActionDialog dialog) {
        dialog.setTitle(LayoutIds.shareFailedTitle);
        dialog.setMessage(LayoutIds.shareFailedRetryMessage);
        dialog.setPositiveButton(LayoutIds.retryButton, this);
        dialog.setNegativeButton(LayoutIds.cancelButton, this);
    }

    @Override
    protected final void onRetry() {
        owner.uploadDelayTask.schedule();
    }
}
