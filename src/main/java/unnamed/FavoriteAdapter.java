/*
 * List adapter that shows one folder's children in a grid, optionally followed by one placeholder
 * entry at the end. It observes the folder only while at least one ItemObserver2 listener is
 * attached, and relays the folder's events to those listeners. Views and view types come from
 * viewProvider, which must be set before the adapter is queried. Moves and inserts go through the
 * settings object from ServiceLocator rather than editing the folder directly.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter implements ItemObserver, FolderChangeListener {
	/**
	 * The first listener added subscribes the adapter to the folder, and removing the last one
	 * unsubscribes it.
	 */
	private final List listeners = new LinkedList<ItemObserver2>();
	protected final FolderItem folder;
	public ItemViewProvider viewProvider;
	FavoriteItem placeholder;
	boolean hasPlaceholder;

	public FavoriteAdapter(FolderItem folder) {
		this.folder = folder;
	}

	/**
	 * Always subscribes for folder change events, but for item change events only when this folder
	 * is the settings object's root folder. Adding the same listener twice stores it twice.
	 */
	public final void addListener(ItemObserver2 listener) {
		if(this.listeners.isEmpty()) {
			this.folder.addObserver((FolderChangeListener) this);
			if(this.folder == ServiceLocator.getSettings().getRootFolder()) {
				this.folder.addObserver((ItemObserver) this);
			}
		}

		this.listeners.add(listener);
	}

	/**
	 * Removes one occurrence and unsubscribes once the list is empty, even if the listener was
	 * never added.
	 */
	public final void removeListener(ItemObserver2 listener) {
		this.listeners.remove(listener);
		if(this.listeners.isEmpty()) {
			this.folder.removeObserver((FolderChangeListener) this);
			if(this.folder == ServiceLocator.getSettings().getRootFolder()) {
				this.folder.removeObserver((ItemObserver) this);
			}
		}

	}

	/**
	 * The placeholder maps to the last position. An item that does not belong to this folder
	 * yields -1 from indexOf.
	 */
	public final int getPositionOf(View view) {
		FavoriteItem item = this.viewProvider.getItemOf(view);
		return this.isPlaceholder(item)? this.getCount() - 1 : this.folder.indexOf(item);
	}

	public static void moveItemBefore(FavoriteItem item, FavoriteItem other) {
		ServiceLocator.getSettings().moveBefore(item, other);
	}

	public static void ensureStore() {
		ServiceLocator.getSettings();
	}

	/**
	 * A null folder means this adapter's own folder.
	 */
	public final void addToFolder(FavoriteItem item, FolderItem folder) {
		ServiceLocator.getSettings().moveToFolder(item, folder == null ? this.folder : folder);
	}

	public final void addAt(FavoriteItem item, int pos) {
		ServiceLocator.getSettings().moveToFolderAt(item, this.folder, pos);
	}

	/**
	 * Example: 3 children with hasPlaceholder set give 4 rows, and position 3 is the placeholder.
	 */
	@Override
	public int getCount() {
		return this.folder.getCount() + (this.hasPlaceholder?1:0);
	}

	public final int lastIndex() {
		return this.folder.getCount() - 1;
	}

	// The position just past the folder's children holds the placeholder.
	@Override
	public Object getItem(int position) {
		// Returns null at that position until showPlaceholder has created the placeholder.
		return (position == this.folder.getCount()) ? placeholder:folder.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return ((FavoriteItem)this.getItem(position)).getId();
	}

	@Override
	public int getViewTypeCount() {
		return this.viewProvider.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return this.viewProvider.getItemViewType((FavoriteItem)this.getItem(position));
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the items' own getId values, so an id follows its item across moves.
		return true;
	}

	@Override
	public View getView(int position, View controller, ViewGroup parent) {
		return this.viewProvider.getView((FavoriteItem)this.getItem(position), controller, parent);
	}

	public final void bindView(View view, int position) {
		this.viewProvider.bindView(view, position);
	}

	public final boolean isSameFolder(FolderItem other) {
		return other != null && other.getId() == this.folder.getId();
	}

	/**
	 * For an added item, every listener receives onFolderChanged with this adapter's folder.
	 */
	@Override
	public final void onItemAdded(FavoriteItem item) {
		for(Iterator it = this.listeners.iterator(); it.hasNext(); ((ItemObserver2)it.next())
				.onFolderChanged(this.folder)) {
			FolderItem current = this.folder;
			int index = this.folder.indexOf(item);
		}

	}

	@Override
	public final void onItemRemoved(FavoriteItem item) {
		// Removal, item events (with their kind passed through unchanged) and child reorderings
		// are each forwarded to every listener in the order they were added.
		for(Iterator it = this.listeners.iterator(); it.hasNext(); ((ItemObserver2)it.next())
				.onItemRemoved(item)) {
			FolderItem current = this.folder;
		}

	}

	@Override
	public final void onItemChanged(FavoriteItem item, int eventKind) {
		for(Iterator it = this.listeners.iterator(); it.hasNext(); ((ItemObserver2)it.next())
				.onItemEvent(item, eventKind)) {
			FolderItem current = this.folder;
		}

	}

	@Override
	public final void onChildrenChanged() {
		for(Iterator it = this.listeners.iterator(); it.hasNext(); ((ItemObserver2)it.next())
				.onChildrenChanged()) {
			FolderItem current = this.folder;
		}

	}

	/**
	 * Does nothing unless hasPlaceholder is already set. It creates the plus-button item once and
	 * resets its state to normal on every call.
	 */
	public final void showPlaceholder() {
		if(this.hasPlaceholder) {
			if(this.placeholder == null) {
				this.placeholder = new PlusButtonItem();
			}

			this.placeholder.setState(ItemStates.NORMAL);
		}

	}

	/**
	 * Compares by identity, and returns false for null even while no placeholder exists.
	 */
	public final boolean isPlaceholder(FavoriteItem item) {
		return item != null && item == this.placeholder;
	}
}
