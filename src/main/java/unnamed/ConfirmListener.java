/*
 * Completion callback for sharing: a true result returns the fragment to NORMAL mode, which clears
 * the selection, while false leaves the selection as it is.
 */
package unnamed;

final class ConfirmListener implements CompletionListener {
    final BookmarkSelectionFragment fragment;

    ConfirmListener(BookmarkSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(boolean result) {
        if (result) {
            this.fragment.setMode(SelectionMode.NORMAL);
        }
    }
}
