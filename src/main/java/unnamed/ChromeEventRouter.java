package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the core's chromes (its browser windows): the ids that exist, in order, as the core
 * reports them through the ChromeListener registered at startup.
 */
public final class ChromeEventRouter {
    private static ChromeEventRouter instance;

    AppCore core;
    ChromeListener listener;
    private final List<Integer> chromeIds = new ArrayList<>();

    private ChromeEventRouter() {
    }

    public static ChromeEventRouter getInstance() {
        if (instance == null) {
            instance = new ChromeEventRouter();
        }
        return instance;
    }

    /**
     * A chrome was added; fromEnd is its position counted from the end of the list, so 0 appends
     * it. animate says whether the user saw it appear.
     */
    void onChromeAdded(int id, int fromEnd, boolean animate) {
        chromeIds.add(chromeIds.size() - Math.min(fromEnd, chromeIds.size()), id);
    }
}
