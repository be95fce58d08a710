/*
 * Immutable wrapper holding a single favorite item reference.
 */
package unnamed;

public class ItemHolder {
	public final FavoriteItem item;
	
	public ItemHolder(FavoriteItem item) {
		this.item = item;
	}
}
