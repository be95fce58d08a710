package unnamed;

/**
 * Runs on ShareUploader.handler after a failed request: it clears the pending request and reports
 * the failure as having no link.
 */
final class UploadErrorTask implements Runnable {

    final UploadRequest request;

    UploadErrorTask(UploadRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        ShareUploader uploader = request.owner;
        uploader.pendingUpload = null;
        uploader.listener.onShareFailed(false);
    }
}
