/*
 * Drag filter that passes only FavoriteItem objects; the owner is never consulted.
 */
package unnamed;

final class FolderItemFilter implements DragFilter {

	final FavoriteFolderController owner;

	FolderItemFilter(final FavoriteFolderController owner) {
		this.owner = owner;
	}

	@Override
	public boolean accepts(final Object candidate) {
		return (candidate instanceof FavoriteItem);
	}
}
