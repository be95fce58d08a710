/*
 * Maps a dialog choice to a controller mode: a positive choice gives mode 2, and any other choice
 * gives mode 0.
 */
package unnamed;

final class ModeListener implements ChoiceListener {
    final BrowserViewController controller;

    ModeListener(BrowserViewController browserViewController) {
        this.controller = browserViewController;
    }

    @Override
    public final void onChoice(int choice) {
        this.controller.setMode(choice == ChoiceResult.POSITIVE ? 2 : 0);
    }
}
