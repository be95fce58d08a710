/*
 * Runnable that OverlayPanel posts when its fade-out ends: it detaches the panel without a second
 * fade, then, if animating is set, clears it and runs and drops endAction once.
 */
package unnamed;

final class DismissTask2 implements Runnable {

    final OverlayPanel owner;

    DismissTask2(OverlayPanel panel) {
        owner = panel;
    }

    @Override
    public final void run() {

        owner.detachImmediately();
        if (owner.animating) {
            owner.animating = false;
            if (owner.endAction != null) {
                owner.endAction.run();
                owner.endAction = null;
            }
        }
    }

}
