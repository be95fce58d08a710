/*
 * Posted by the controller's finish to publish a DownloadDeletedNotification for its download on
 * the event bus.
 */
package unnamed;

final class DelayedStartTask implements Runnable {

    @Override
    public final void run() {
        EventBus.post(new DownloadDeletedNotification(owner.download));
    }

    final DownloadDialogController owner;

    DelayedStartTask(DownloadDialogController controller) {
        owner = controller;
    }

}
