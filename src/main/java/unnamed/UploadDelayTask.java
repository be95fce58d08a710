package unnamed;

/**
 * Fires two seconds after scheduling: it starts the 15-second timeout and uploads again. It is
 * skipped once the session is torn down and uploader is null.
 */
final class UploadDelayTask extends DelayedTask {

    final ShareSession owner2;

    private UploadDelayTask(ShareSession owner) {
        super(owner, (byte)0);
        this.owner2 = owner;
    }

    UploadDelayTask(ShareSession owner,byte marker) {
        this(owner);
    }

    @Override
    protected final int delayMillis() {
        return 2000;
    }

    @Override
    public final void run() {
        if (owner2.uploader != null) {
            owner2.timeoutTask.schedule();
            owner2.uploader.upload();
        }
    }
}
