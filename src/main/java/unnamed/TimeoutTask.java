/*
 * Fires 15 seconds after scheduling: it stops the running upload and offers the retry dialog. It
 * does nothing once the session is torn down and uploader is null.
 */
package unnamed;

final class TimeoutTask extends DelayedTask {

    final ShareSession owner3;

    private TimeoutTask(ShareSession owner) {
        super(owner, (byte)0);
        this.owner3 = owner;
    }

    TimeoutTask(ShareSession owner,byte marker) {
        this(owner);
    }

    @Override
    protected final int delayMillis() {
        return 15000;
    }

    @Override
    public final void run() {
        if (owner3.uploader != null) {
            owner3.uploader.cancel();
            owner3.showRetryDialog();
        }
    }
}
