/*
 * Posts on EventBus whatever PathResolver.create makes for the fragment; ControllerEventHandler
 * queues this once a title is chosen.
 */
package unnamed;

final class ShowFragmentTask implements Runnable {

    final ShareSession owner;
    final BaseFragment fragment;

    ShowFragmentTask(ShareSession owner, BaseFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EventBus.post(PathResolver.create(fragment));
    }
}
