/*
 * Lookup and playback control for the tabs that MediaNotifier tracks.
 */
package unnamed;

import java.util.List;

public interface MediaTabSource {
    Tab getTab(int tabId);

    List getTabs();

    void resumeTab(Tab tab);

    void suspendTab(Tab tab);

}
