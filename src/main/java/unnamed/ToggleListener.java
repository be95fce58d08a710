/*
 * Reports a yes/no choice to the controller: true only for a positive choice, and always with a
 * null value.
 */
package unnamed;

final class ToggleListener implements ChoiceListener {
    final BrowserViewController controller;

    ToggleListener(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public final void onChoice(int choice) {
        this.controller.onDialogResult(choice == ChoiceResult.POSITIVE, (String) null);
    }
}
