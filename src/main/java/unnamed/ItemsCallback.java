package unnamed;

import java.util.List;

/**
 * Receives the runner's item list once all item animations have ended.
 */
interface ItemsCallback {
    void onItems(List items);
}
