package unnamed;

import java.io.File;

public abstract class Download {
    public File file;
    public long downloadedBytes;
    public long totalBytes;
    public String mimeType;
    public boolean paused;
    public boolean cancelled;
    public boolean autoOpen;
    protected String customName;
    private boolean pauseRequested;
    private boolean cancelRequested;
    protected int state;
    public boolean available;
    public Runnable completionCallback;
    boolean started;
    protected boolean listening = false;
    protected long cachedLastModified = -1L;

    public Download(File file) {
        this.file = file;
        this.state = DownloadKind.COMPLETED;
        this.available = true;
    }

    /**
     * A custom name wins, then the file's name, else an empty string.
     */
    public final String getName() {
        return this.customName != null ? this.customName : (this.file != null ? this.file.getName() : "");
    }

    public final void start(boolean paused) {
        this.started = true;
        this.onStart(paused);
        this.postEvent(new DownloadAddedEvent(this));
    }

    public void onStart(boolean paused) {
    }

    public abstract void onStarted();

    public abstract void onPaused();

    public abstract void onCanceled();

    public abstract void onFinished();

    public boolean canOpen() {
        return false;
    }

    /** True while the bytes are being transferred. */
    public final boolean isInProgress() {
        return this.state == DownloadKind.IN_PROGRESS;
    }

    /** True while paused; isStopping adds that the user paused it. */
    public final boolean isPaused() {
        return this.state == DownloadKind.PAUSED;
    }

    public final boolean isStopping() {
        return this.isPaused() && this.cancelled;
    }

    public final int getState() {
        return this.state;
    }

    /**
     * On a change, cancelled and paused are cleared unless a request is pending. A pending request
     * is consumed instead, so its flag survives exactly one transition. An unchanged state posts
     * nothing.
     */
    public final void setState(int kind) {
        if (this.state != kind) {
            this.state = kind;
            if (!this.cancelRequested) {
                this.cancelled = false;
            } else {
                this.cancelRequested = false;
            }
            if (!this.pauseRequested) {
                this.paused = false;
            } else {
                this.pauseRequested = false;
            }
            this.postEvent(new DownloadStateEvent(this, this.state));
        }
    }

    public final double getProgress() {
        // 0 when the size is unknown; 512 of 2048 bytes gives 0.25.
        return this.hasSize() ? (double)this.downloadedBytes / (double)this.totalBytes : 0.0;
    }

    public final boolean hasSize() {
        return this.totalBytes > 0L;
    }

    public final void postEvent(Object object) {
        // Events are dropped until enableEvents is called.
        if (this.listening) {
            EventBus.post(object);
        }
    }

    public final void enableEvents() {
        this.listening = true;
    }

    public final void cancel(boolean paused) {
        // Pauses; paused is true when the user asked for it. Ignored while already paused, or
        // while a pause request is pending.
        if (!(this.isPaused() || this.cancelRequested)) {
            this.cancelRequested = true;
            this.cancelled = paused;
            this.onStarted();
        }
    }

    public final void pause() {
        this.pause(false);
    }

    public final void pause(boolean paused) {
        // Resumes (or retries); paused is true when the user asked for it. Ignored while in
        // progress or while a resume is pending. A resume by the user also turns auto-open off.
        if (!(this.isInProgress() || this.pauseRequested)) {
            this.pauseRequested = true;
            this.paused = paused;
            this.onPaused();
            if (paused && this.autoOpen) {
                this.setAutoOpen(false);
            }
        }
    }

    public final long getLastModified() {
        // -1 means "not read yet". The file is read only once COMPLETED; in other states -1 is
        // returned until a read has happened.
        if (this.cachedLastModified == -1L && this.state == DownloadKind.COMPLETED) {
            this.cachedLastModified = this.file.lastModified();
        }
        return this.cachedLastModified;
    }

    public final void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        // Posts DownloadFinishedEvent on every call, even when the value is unchanged.
        this.postEvent(new DownloadFinishedEvent(this));
    }

    public final boolean canResume() {
        return this.isPaused() && !this.isStopping() && !this.pauseRequested;
    }

    @Override
    public String toString() {
        return "Download{file=" + this.file + "}";
    }
}
