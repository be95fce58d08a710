/*
 * Base dialog fragment for choosing a bookmark folder. The static factories pick the browser or
 * picker subclass from flag bits and pass the start folder's id as a string. The dialog calls the
 * FolderItem2 hooks, which map to helpers that wrap folders from the session HistoryModel in
 * FolderEntry rows. A change listener is registered in onCreateView and removed in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

public abstract class BookmarkFolderFragment extends FolderDialogFragment {
	protected BookmarkFolderFragment(int layoutId) {
		super(layoutId);
	}

	public static BookmarkFolderFragment create(BookmarkFolder node, int flags) {
		return createWithFlags(node, 0, flags);
	}

	public static BookmarkFolderFragment createWithFlags(BookmarkFolder node, int mode, int flags) {
		BookmarkFolderFragment fragment;
		// Bit 2 chooses the browser, otherwise the picker; bit 1 asks for expanded folders. For
		// example, flags 3 gives a browser with expanded folders and flags 1 gives an expanded
		// picker.
		boolean browserMode = (flags & 2) == 2;

		if (browserMode) {
			fragment = new BookmarkFolderBrowserFragment();
		} else {
			fragment = new BookmarkFolderPickerFragment();
		}

		// A null node passes a null id; otherwise this is the same decimal form that loadNode
		// parses later.
		String id = node != null ? String.valueOf(node.getId()) : null;
		boolean showExpandedFolders = (flags & 1) == 1;
		return (BookmarkFolderFragment) newInstance(fragment, id, mode, showExpandedFolders);
	}

	@Override
	public FolderItem2 createRootFolder() {
		return createRootNode();
	}

	@Override
	public FolderListAdapter createFolderAdapter(FolderItem2 item) {
		return buildAdapter((FolderEntry) item);
	}

	@Override
	public FolderItem2 findFolder(String path, FolderItem2 item) {
		return addFolder(path, (FolderEntry) item);
	}

	@Override
	public FolderItem2 loadFolder(String path) {
		return loadNode(path);
	}

	final HistoryModel history = ServiceLocator.getSessionManager();
	private final BookmarkFolderChangeListener folderListener = new BookmarkFolderChangeListener(this);

	protected final FolderEntry createRootNode() {
		return BookmarkEntry.createFolder(history.getRootFolder(), history, true);
	}

	protected final FolderEntry loadNode(String id) {
		// A non-numeric or null id makes Long.valueOf throw NumberFormatException.
		long nodeId = Long.valueOf(id);
		BookmarkFolder folder = (BookmarkFolder) history.getBookmark(nodeId);
		if (folder != null) {
			return BookmarkEntry.createFolder(folder, history, true);
		} else {
			BookmarkFolder simpleFolder = SimpleBookmarkFolder.create(nodeId, "", false);
			return BookmarkEntry.createFolder(simpleFolder, history, false);
		}
	}

	protected final FolderListAdapter buildAdapter(FolderEntry folder) {
		return new BookmarkFolderAdapter(this, folder);
	}

	protected final FolderEntry addFolder(String name, FolderEntry parent) {
		BookmarkFolder parentNode = (BookmarkFolder) parent.node;

		// If the parent has been removed from the model, it is rebuilt from the state captured
		// when its row was made, so the new folder has a parent to go under.
		boolean savedInDatabase = history.getBookmark(parentNode.getId()) != null;
		if (!savedInDatabase) {
			parentNode = parent.folderState.restore(history);
		}

		BookmarkFolder newFolder = (BookmarkFolder) history.addBookmark(
				SimpleBookmarkFolder.create(name), parentNode);
		// The new folder is returned as a header row so that the dialog can show it.
		return BookmarkEntry.createFolder(newFolder, history, true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		history.registerListener(folderListener);
		return view;
	}

	@Override
	public final void onDestroy() {
		history.unregisterListener(folderListener);
		super.onDestroy();
	}

	@Override
	public final boolean isValidName(String name) {
		// TextUtils.isEmpty also treats null as empty, so both null and empty names are rejected.
		return !TextUtils.isEmpty(name);
	}

	@Override
	public final String getTitle() {
		return getString(LayoutIds.chooseFolderTitle);
	}
}
