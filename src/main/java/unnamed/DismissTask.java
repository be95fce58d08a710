/*
 * When run, posts a DismissEvent on EventBus, which closes the share fragment.
 */
package unnamed;

final class DismissTask implements Runnable {

    final BaseShareDialog dialog;

    DismissTask(BaseShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        EventBus.post(new DismissEvent((byte) 0));
    }
}
