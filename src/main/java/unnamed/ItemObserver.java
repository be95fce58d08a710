/*
 * Callback that FavoriteItem fires for each observer with an event code.
 */
package unnamed;

public interface ItemObserver {
    void onItemChanged(FavoriteItem item, int state);
}
