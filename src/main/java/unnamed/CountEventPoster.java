/*
 * Posts a tab-switch request for a positive Integer tag, carrying the count, forward if the flag
 * is set and backward otherwise; zero or below posts nothing.
 */
package unnamed;

public final class CountEventPoster implements TagCallback {
    private final boolean animated;

    public CountEventPoster(boolean z) {
        this.animated = z;
    }

    @Override // unnamed.TagCallback
    public final void onTag(Object obj) {
        Integer num = (Integer) obj;
        if (num.intValue() > 0) {
            EventBus.post(new TabSwitchRequest(this.animated ? TabSwitchDirection.FORWARD : TabSwitchDirection.BACKWARD, num.intValue()));
        }
    }
}
