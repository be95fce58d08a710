/*
 * Turns an action dialog's outcome into a controller result: onResult reports success with its
 * string, and onConfirm reports false with a null value.
 */
package unnamed;

final class ResultListener implements ActionCallback {
    final BrowserViewController controller;

    ResultListener(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public final void onResult(String result) {
        this.controller.onDialogResult(true, result);
    }

    @Override
    public final void onConfirm() {
        this.controller.onDialogResult(false, (String) null);
    }
}
