package unnamed;

import android.view.ViewParent;

/**
 * Shows the pending hint of the history screen once: the scroll bars of the list flash, telling
 * that the list scrolls.
 */
final class DelayedHintRunnable implements Runnable {
    final HistoryState state;

    DelayedHintRunnable(HistoryState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        state.pendingHint = false;
        // The view is gone when the screen closed within the delay.
        if (state.historyView != null) {
            ViewParent parent = state.historyView.historyList.getParent();
            if (parent instanceof ScrollBarsRefresher) {
                ((ScrollBarsRefresher) parent).wakeScrollBars();
            }
        }
    }
}
