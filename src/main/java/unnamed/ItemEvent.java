/*
 * Event posted on the bus when a favorite item reports a change.
 */
package unnamed;

public class ItemEvent {
    public final FavoriteItem item;

    public ItemEvent( FavoriteItem eventItem) {
        item = eventItem;
    }
}
