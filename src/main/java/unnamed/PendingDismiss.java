package unnamed;

/**
 * A swiped row whose collapse runs or has run, waiting for the dismissal of its item.
 */
final class PendingDismiss {
    final SwipeDismissTouchListener owner;
    final DragItemInfo info;
    final DismissAnimation animation;

    PendingDismiss(SwipeDismissTouchListener owner, DragItemInfo info, DismissAnimation animation) {
        this.owner = owner;
        this.info = info;
        this.animation = animation;
    }

    /** Puts the row's view back as it was before the swipe. */
    static void finish(PendingDismiss dismiss) {
        dismiss.animation.restore();
    }
}
