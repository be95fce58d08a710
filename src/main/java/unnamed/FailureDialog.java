/*
 * Shows the share-failed message with only an OK button; OK just dismisses, because onRetry is not
 * overridden here.
 */
package unnamed;

final class FailureDialog extends BaseShareDialog {

    final ShareSession owner;

    FailureDialog(ShareSession owner) {
        this.owner = owner;
    }

    @Override
    public final void buildDialog(ActionDialog dialog) {
        dialog.setMessage(LayoutIds.shareFailedMessage);
        dialog.setPositiveButton(LayoutIds.okButton, this);
    }
}
