package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Waits until every swiped row of a swipe-dismiss list has collapsed, then reports the dismissed
 * items together, highest position first so the handler can remove them by index, and puts the
 * rows' views back.
 */
public final class DismissAnimationListener extends SimpleListener {
    final SwipeDismissTouchListener owner;

    public DismissAnimationListener(SwipeDismissTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animation) {
        owner.dismissCount--;
        if (owner.dismissCount > 0) {
            return;
        }
        List<PendingDismiss> pending = new ArrayList<PendingDismiss>(owner.pendingDismisses);
        owner.pendingDismisses.clear();
        Collections.sort(pending, new Comparator<PendingDismiss>() {
            @Override
            public int compare(PendingDismiss a, PendingDismiss b) {
                return b.info.position - a.info.position;
            }
        });
        DragItemInfo[] items = new DragItemInfo[pending.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = pending.get(i).info;
        }
        owner.callbacks.onItemsSelected(items);
        for (PendingDismiss dismiss : pending) {
            PendingDismiss.finish(dismiss);
        }
    }
}
