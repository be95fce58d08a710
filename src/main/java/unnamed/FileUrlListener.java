/*
 * Passes a file chooser's result to the controller, and drops it when no file request is pending.
 */
package unnamed;

final class FileUrlListener implements FileChooserCallback {
    final BrowserViewController controller;

    FileUrlListener(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public final void onFileChosen(boolean ok, String URI) {
        if (this.controller.pendingFileRequest != null) {
            if (URI != null && URI.startsWith("file://")) {
                URI = URI.substring(7);
            }
            this.controller.onDialogResult(ok, URI);
        }
    }
}
