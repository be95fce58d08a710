/*
 * Closes the share fragment through a DismissEvent, then asks for a FailureDialog to be opened
 * through an OpenSettingEvent.
 */
package unnamed;

final class ErrorDialogTask implements Runnable {

    final ShareSession owner;

    ErrorDialogTask(ShareSession owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        EventBus.post(new DismissEvent((byte)0));
        FailureDialog dialog = new FailureDialog(owner);
        EventBus.post(new OpenSettingEvent(dialog));
    }
}
