package unnamed;

import java.util.regex.Matcher;

/**
 * Handles a server reply on ShareUploader.handler. It first clears the pending request, then
 * either reports a link made from the server base, a slash and the matched id, or, when no id is
 * found, reports failure with true.
 */
final class UploadResponseTask implements Runnable {

    final UploadRequest request;
    final byte[] response;

    UploadResponseTask(UploadRequest request, byte[] response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        // A null body is read as empty text, which matches no id.
        String responseText = response != null ? new String(response) : "";
        ShareUploader uploader = request.owner;
        uploader.pendingUpload = null;
        // The share link is built from the id returned by the server
        Matcher matcher = ShareUploader.idPattern.matcher(responseText);
        if (matcher.find()) {
            String link = ShareUploader.server() + "/" + matcher.group(1);
            uploader.listener.onShareLinkReady(link);
        } else {
            uploader.listener.onShareFailed(true);
        }
    }
}
