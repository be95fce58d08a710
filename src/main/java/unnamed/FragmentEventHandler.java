/*
 * Connects EventBus to one ShareFragment: the share link fills the intent's text extra, and a
 * DismissEvent closes the fragment.
 */
package unnamed;

final class FragmentEventHandler {

    final ShareFragment fragment;

    private FragmentEventHandler(ShareFragment fragment) {
        this.fragment = fragment;
    }

    FragmentEventHandler(ShareFragment fragment, byte marker) {
        this(fragment);
    }

    @Subscribe
    public final void onShareText(TextEvent event) {
        ShareFragment fragment = this.fragment;
        String text = event.text;
        fragment.intent.putExtra("android.intent.extra.TEXT", text);
        // Clearing waiting lets deliver go through once the user has also picked an app.
        fragment.waiting = false;
        // While the fragment is paused, onResume sends the link instead.
        if (fragment.resumed) {
            fragment.deliver();
        }
    }

    @Subscribe
    public final void onDismiss(DismissEvent event) {
        fragment.dismiss();
    }
}
