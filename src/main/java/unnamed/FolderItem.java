/*
 * Folder node in the favorites tree. It keeps an ordered child list and an id-to-child map, and
 * each child's position and actionHandler point back at it. Every insert, removal or move updates
 * both structures through insertAt and detachItem. It then notifies its FolderChangeListeners and,
 * if it has one, its own actionHandler with a FolderChangeKind. indexOf uses these back-references
 * instead of searching the list. Binding a view fills its preview grid through a new
 * FavoriteAdapter whose view provider is getOwner.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.opera.android.favorites.FolderPreviewLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class FolderItem extends FavoriteItem implements Iterable {
	private final List observers = new LinkedList<FolderChangeListener>();
	private final List children = new Vector<FavoriteItem>();
	/**
	 * Holds only direct children, keyed by id. A later child with the same id replaces the earlier
	 * entry.
	 */
	private final Map idIndex = new HashMap();
	public abstract boolean isLoaded();
	public abstract Date getCreationDate();

	/**
	 * Rewrites position for each child from startPos to the end, so after each change positions
	 * equal list indexes.
	 */
	private void reindexFrom(int startPos) {
		for(int i = startPos; i < children.size(); i++) {
			((FavoriteItem)children.get(i)).position = i;
		}
	}
	
	@Override
	public void bindView(Context context, View view) {
		FolderPreviewLayout grid = (FolderPreviewLayout)view.findViewById(ViewIds.folderPreview);
		// A fresh adapter is made on every bind. unbindView detaches it by binding null.
		FavoriteAdapter adapter = new FavoriteAdapter(this);
		adapter.viewProvider = getOwner();
		grid.bindAdapter(adapter);
		TextView textView = (TextView)view.findViewById(ViewIds.title);
		bindTitle(context, getTitle(), view, textView);
	}

	protected abstract FavoriteListAdapter getOwner();

	protected void bindTitle(Context context, String title, View containerView, TextView textView) {
		containerView.setContentDescription(title);
		textView.setText(title);
	}

	@Override
	public RecycleKey getType() {
		return RecycleKey.FOLDER_VIEW_TYPE;
	}

	public boolean canExpand() {
		return false;
	}

	public boolean canDrop() {
		return false;
	}

	@Override
	public void unbindView(View view) {
		FolderPreviewLayout grid = (FolderPreviewLayout)view.findViewById(ViewIds.folderPreview);
		grid.bindAdapter((FavoriteAdapter)null);
	}

	@Override
	public void notifyChanged() {
		EventBus.post(new FolderRef(this));
	}

	@Override
	public final boolean isMovable() {
		return true;
	}
	
	public final void addObserver(FolderChangeListener observer) {
		this.observers.add(observer);
	}
	
	public final void removeObserver(FolderChangeListener observer) {
		this.observers.remove(observer);
	}

	public void addItem(FavoriteItem item) {
		// -1 appends at the end.
		insertItem(-1, item);
	}
	
	public final void insertItem(int pos, FavoriteItem item) {
		// Listeners are told only after the child is in place, so indexOf already works inside
		// onItemAdded.
		insertAt(pos, item);
		Iterator it = this.observers.iterator();

		while(it.hasNext()) {
			FolderChangeListener observer = (FolderChangeListener)it.next();
			observer.onItemAdded(item);
		}

		if(this.actionHandler != null) {
			this.actionHandler.notifyObservers(this, FolderChangeKind.ITEM_ADDED);
		}
	}

	private void insertAt(int pos, FavoriteItem item) {
		// Example: inserting X at 1 into [A,B,C] gives [A,X,B,C] and reindexes from 1, so B
		// becomes 2 and C becomes 3. An append only needs the new item's position set.
		if(pos >= 0) {
			children.add(pos, item);
			reindexFrom(pos);
		} else {
			children.add(item);
			reindexFrom(children.size() - 1);
		}

		idIndex.put(item.getId(), item);
		// indexOf treats the item as a child only once actionHandler is this folder.
		item.actionHandler = this;
	}

	public void removeItem(FavoriteItem item) {
		indexOf(item);
		detachItem(item);
		Iterator it = this.observers.iterator();

		while(it.hasNext()) {
			FolderChangeListener observer = (FolderChangeListener)it.next();
			observer.onItemRemoved(item);
		}

		if(this.actionHandler != null) {
			this.actionHandler.notifyObservers(this, FolderChangeKind.ITEM_REMOVED);
		}

	}

	private void detachItem(FavoriteItem item) {
		item.actionHandler = null;
		children.remove(item);
		idIndex.remove(item.getId());
		// Reindexing the later children uses the item's old position, so it must still be valid
		// here. Afterwards -1 marks the item as detached.
		reindexFrom(item.position);
		item.position = -1;
	}

	/**
	 * Does nothing when the item already sits at pos. pos counts after removal: moving A to 2 in
	 * [A,B,C] gives [B,C] and then [B,C,A]. Listeners receive onChildrenChanged, not add or remove
	 * events.
	 */
	public final void moveItem(FavoriteItem item, int pos) {
		if(indexOf(item) != pos) {
			detachItem(item);
			insertAt(pos, item);
			Iterator it = this.observers.iterator();

			while(it.hasNext()) {
				FolderChangeListener observer = (FolderChangeListener)it.next();
				observer.onChildrenChanged();
			}

			if(this.actionHandler != null) {
				this.actionHandler.notifyObservers(this, FolderChangeKind.ITEM_MOVED);
			}
		}

	}

	public final int getCount() {
		return children.size();
	}

	public final FavoriteItem getItem(int index) {
		return (FavoriteItem)children.get(index);
	}

	public final int indexOf(FavoriteItem item) {
		// Takes constant time. The stored position is trusted only if the item's actionHandler is
		// this folder; otherwise the result is -1.
		return item.actionHandler != this? -1 : item.position;
	}

	public final FavoriteItem findById(long id) {
		// Direct children only; returns null when no child has that id.
		return (FavoriteItem)idIndex.get(id);
	}

	@Override
	public final Iterator iterator() {
		return children.iterator();
	}
}
