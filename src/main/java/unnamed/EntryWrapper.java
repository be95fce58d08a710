/*
 * Chooser item that takes its title and URL from a Page but keeps the id and icon of the wrapped
 * item. It always reports itself selectable.
 */
package unnamed;

final class EntryWrapper implements ChooserItem {
    final ViewAttachMapper parent;
    final Page info;
    final ChooserItem delegate;

    EntryWrapper(ViewAttachMapper mapper, Page entry, ChooserItem item) {
        this.parent = mapper;
        this.info = entry;
        this.delegate = item;
    }

    @Override
    public final String getSubtitle() {
        return this.info.getUrl();
    }

    @Override
    public final String getUrl() {
        return this.info.getUrl();
    }

    @Override
    public final String getTitle() {
        return this.info.getTitle();
    }

    @Override
    public final int getId() {
        return this.delegate.getId();
    }

    @Override
    public final byte[] getIcon() {
        return this.delegate.getIcon();
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }
}
