package unnamed;

/**
 * Hands the answer of a page's text prompt (PromptDialog) back to the page engine.
 */
final class PromptListener {
    final BrowserViewController controller;

    PromptListener(BrowserViewController controller) {
        this.controller = controller;
    }

    /** ok is false when the prompt was cancelled; text is then null. */
    final void onResult(boolean ok, String text) {
        this.controller.onDialogResult(ok, text);
    }
}
