/*
 * Event-bus subscriber for MediaNotifier. A state change re-evaluates the notification of every
 * tab in the tab source. A TabIconEvent removes its tab from shownTabs, so later updates cancel
 * that tab's notification.
 */
package unnamed;

import java.util.Iterator;

public final class MediaNotifierBusListener {
    final MediaNotifier notifier;

    private MediaNotifierBusListener(MediaNotifier notifier) {
        this.notifier = notifier;
    }

    MediaNotifierBusListener(MediaNotifier notifier, byte b) {
        this(notifier);
    }

    @Subscribe
    public final void onPlaybackSync(StateChangedEvent stateChangedEvent) {
        Iterator iter = notifier.tabSource.getTabs().iterator();
        while (iter.hasNext()) {
            notifier.updateNotification((Tab) iter.next());
        }
    }

    @Subscribe
    public final void onTabRemoved(TabIconEvent simpleEvent) {
        notifier.shownTabs.remove(simpleEvent.tab);
    }
}
