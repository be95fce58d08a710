package unnamed;

final class ClearEventListener {
    final HistoryFragment fragment;

    private ClearEventListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    ClearEventListener(HistoryFragment fragment, byte flag) {
        this(fragment);
    }

    @cig
    public final void onStateChanged(NavigationRequest event) {
        if (event.navMode != NavMode.NORMAL || event.foreground) {
            this.fragment.updateVisibility();
        }
    }
}
