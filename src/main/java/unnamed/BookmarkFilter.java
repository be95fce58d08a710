package unnamed;

final class BookmarkFilter implements ItemFilter {
    final BookmarkSelectionFragment fragment;

    BookmarkFilter(final BookmarkSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean accept(final Object obj) {
        // Drags are accepted only for BookmarkEntry items.
        return obj instanceof BookmarkEntry;
    }
}
