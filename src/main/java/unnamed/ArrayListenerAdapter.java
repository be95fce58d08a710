/*
 * Forwards a choice list's result, an ok flag and the selected index array, unchanged to the
 * controller's onChoicesSelected.
 */
package unnamed;

final class ArrayListenerAdapter implements ChoiceListener2 {
    final BrowserViewController controller;

    ArrayListenerAdapter(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public final void onChoicesChanged(boolean ok, int[] selection) {
        this.controller.onChoicesSelected(ok, selection);
    }
}
