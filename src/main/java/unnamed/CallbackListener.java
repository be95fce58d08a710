/*
 * Routes the outcome of an HTTP authentication prompt to the controller.
 */
package unnamed;

final class CallbackListener implements HttpAuthListener {
    final BrowserViewController controller;

    CallbackListener(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public final void onCredentials(String username, String password) {
        this.controller.onAuthResult(username, password);
    }

    @Override
    public final void onCancel() {
        // A cancel goes through the same controller callback, with both username and password
        // null.
        this.controller.onAuthResult(null, null);
    }
}
