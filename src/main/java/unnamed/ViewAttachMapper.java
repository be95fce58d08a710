/*
 * Wraps history entries that have a cached internal page in the owning tab in an EntryWrapper, and
 * leaves all others unchanged.
 */
package unnamed;

final class ViewAttachMapper implements EntryTransform {
    final TabController owner;

    ViewAttachMapper(TabController owner) {
        this.owner = owner;
    }

    @Override
    public final ChooserItem transform(ChooserItem entry) {
        Page view = (Page) this.owner.tabViews.get(entry.getId());
        return view != null ? new EntryWrapper(this, view, entry) : entry;
    }
}
