/*
 * Runs after a section animation ends: clears the view's transition, then runs the pending action
 * once, or refreshes the adapter when none is set.
 */
package unnamed;

import com.opera.android.history.HistoryAdapterView;

final class PostScrollRunnable implements Runnable {
    final ScrollHandler owner;
    final SectionLayout section;

    PostScrollRunnable(ScrollHandler handler, SectionLayout layout) {
        this.owner = handler;
        this.section = layout;
    }

    @Override
    public final void run() {
        HistoryAdapterView.clearTransition(this.owner.view);

        if (this.owner.pendingAction != null) {
            this.owner.pendingAction.run();
            // Cleared after running so the action is not repeated.
            this.owner.pendingAction = null;
        } else {
            this.owner.refreshAction.run();
        }
    }
}
