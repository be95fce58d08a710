/*
 * Controller callback that fires the owning BrowserTimedAction; the done flag stops a second
 * perform if the timer also fires.
 */
package unnamed;

final class TimedActionListener implements Callback3 {

    final BrowserTimedAction owner;

    TimedActionListener(BrowserTimedAction browserTimedAction) {
        this.owner = browserTimedAction;
    }

    @Override
    public final void onTimeout() {
        this.owner.fire();
    }
}
