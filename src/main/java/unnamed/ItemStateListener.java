/*
 * Single listener told by FavoriteItem.setState when an item's state actually changes.
 */
package unnamed;

public interface ItemStateListener {
    void notifyObservers(FavoriteItem item, int newState);
}
