/*
 * Transform that gives each chooser item the image blob stored in the tab's entryStates under the
 * item's id, for one render mode. A missing state gives a null icon.
 */
package unnamed;

final class ImageApplier implements EntryTransform {
    final TabController tab;
    final RenderMode type;

    ImageApplier(TabController controller, RenderMode mode) {
        this.tab = controller;
        this.type = mode;
    }

    @Override
    public final ChooserItem transform(ChooserItem input) {
        ImageBlobs blobs = (ImageBlobs) this.tab.entryStates.get(input.getId());
        byte[] blob = blobs != null ? blobs.getBlob(this.type) : null;
        return new ImageEntry(this, input, blob);
    }
}
