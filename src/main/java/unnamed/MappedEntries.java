/*
 * Chooser model decorator that keeps the delegate's count and selection but runs every item
 * through an EntryTransform on each getItem call. Transformed items are not cached.
 */
package unnamed;

final class MappedEntries implements ChooserModel {
    final ChooserModel delegate;
    final EntryTransform transform;

    MappedEntries(ChooserModel delegate, EntryTransform transform) {
        this.delegate = delegate;
        this.transform = transform;
    }

    @Override
    public final int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public final ChooserItem getItem(int index) {
        ChooserItem item = this.delegate.getItem(index);
        return this.transform.transform(item);
    }

    @Override
    public final int getSelectedIndex() {
        return this.delegate.getSelectedIndex();
    }
}
