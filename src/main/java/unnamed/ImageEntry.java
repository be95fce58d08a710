/*
 * Chooser item that passes every call to a wrapped item except getIcon, which returns the bytes
 * supplied at construction.
 */
package unnamed;

final class ImageEntry implements ChooserItem {
    final ImageApplier parent;
    final ChooserItem delegate;
    final byte[] icon;

    ImageEntry(ImageApplier applier, ChooserItem item, byte[] iconBytes) {
        this.parent = applier;
        this.delegate = item;
        this.icon = iconBytes;
    }

    @Override
    public final int getId() {
        return this.delegate.getId();
    }

    @Override
    public final String getTitle() {
        return this.delegate.getTitle();
    }

    @Override
    public final String getUrl() {
        return this.delegate.getUrl();
    }

    @Override
    public final String getSubtitle() {
        return this.delegate.getSubtitle();
    }

    @Override
    public final byte[] getIcon() {
        // May be null when ImageApplier found no blob for the item's id and render mode.
        return this.icon;
    }

    @Override
    public final boolean isSelectable() {
        return this.delegate.isSelectable();
    }
}
