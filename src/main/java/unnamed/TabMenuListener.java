/*
 * Handles the long-press menu for a synced tab: one id opens the stored string through openUrl in
 * SAME_AS_LAST_ACTIVE mode, the other opens it in a new tab, and any other value does nothing.
 */
package unnamed;

final class TabMenuListener implements IntListener {
    TabMenuListener(SyncedSessionsFragment fragment, String title) {
        super();
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public final void onIntValue(int value) {
        if (value == LayoutIds.cs) {
            ActivityHelper.openUrl(this.fragment.getActivity(), this.title, false, true,
                    AdEventType.SYNCED_TAB, BrowserMode.SAME_AS_LAST_ACTIVE);
        } else if (value == LayoutIds.cq) {
            ActivityHelper.openInNewTab(this.title);
        }
    }

    private final SyncedSessionsFragment fragment;
    private final String title;
}
