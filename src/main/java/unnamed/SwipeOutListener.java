package unnamed;

/**
 * Follows a row sliding out after a dismissing swipe: when the slide ends, the row's collapse
 * starts, unless the swipe was cancelled meanwhile, in which case the row comes back.
 */
final class SwipeOutListener extends SimpleListener {
    final SwipeDismissTouchListener owner;
    final DragItemInfo info;
    boolean cancelled;

    SwipeOutListener(SwipeDismissTouchListener owner, DragItemInfo info) {
        this.owner = owner;
        this.info = info;
        owner.pendingAnimations.add(this);
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animation) {
        owner.pendingAnimations.remove(this);
        if (!cancelled) {
            SwipeDismissTouchListener.startDismiss(owner, info);
        } else {
            owner.dismissCount--;
            info.view.setAlpha(1f);
            info.view.setTranslationX(0f);
        }
    }
}
