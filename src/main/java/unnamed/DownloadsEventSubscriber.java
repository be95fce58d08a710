/*
 * Bus subscriber, registered while the fragment's view exists, that scrolls the list to a
 * requested index and drops removed downloads from the current selection.
 */
package unnamed;

final class DownloadsEventSubscriber {
    final DownloadsFragment owner;

    private DownloadsEventSubscriber(DownloadsFragment owner) {
        this.owner = owner;
    }

    DownloadsEventSubscriber(DownloadsFragment owner, byte justHere) {
        this(owner);
    }

    @Subscribe
    public final void onSelectIndex(SelectIndexEvent event) {
        // Saved into the arguments first, so a view created later can also read it and scroll to
        // the same position.
        DownloadsFragment.putSelectedIndex(event.index, this.owner);
        this.owner.selectIndex(event.index);
    }

    @Subscribe
    public final void onItemChanged(DownloadRemovedEvent event) {
        this.owner.selectionController.deselect(event.download);
    }
}
