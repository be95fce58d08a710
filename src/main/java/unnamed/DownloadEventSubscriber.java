/*
 * Registered on the bus by its controller while the dialogs are open. It copies events about that
 * same download into the controller: a DownloadHolder sets confirmed, and a DownloadChoiceEvent
 * sets userAccepted to its answer. The equals checks ignore other downloads.
 */
package unnamed;

final class DownloadEventSubscriber {

    @Subscribe
    public final void onConfirmEvent(DownloadHolder holder) {
        if (holder.download.equals(owner.download))
            owner.confirmed = true;
    }

    @Subscribe
    public final void onChoiceEvent(DownloadChoiceEvent choiceEvent) {
        if (choiceEvent.download.equals(owner.download))
            owner.userAccepted = choiceEvent.accepted;
    }

    final DownloadDialogController owner;

    private DownloadEventSubscriber(DownloadDialogController downloadDialogController) {
        owner = downloadDialogController;
    }

    /* synthetic */ DownloadEventSubscriber(DownloadDialogController x0,
            byte x1) {
        this(x0);
    }
}
