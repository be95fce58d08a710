/*
 * Drag filter that accepts only BookmarkEntry objects, so the wrapped bookmark drop target never
 * sees other dragged objects; null is refused too.
 */
package unnamed;

final class BookmarkFilter implements DragFilter {
    final BookmarkSelectionFragment fragment;

    BookmarkFilter(final BookmarkSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean accepts(final Object obj) {
        return obj instanceof BookmarkEntry;
    }
}
