/*
 * Base fragment for the bookmark list. It keeps a stack of NavEntry folders, shows the top one
 * through the adapter, and keeps the title and toolbar button matching it. onCreateView builds the
 * list and asks the model to push the root once it has loaded, through RootLoadRunnable. onDestroy
 * removes the registrations and cancels that request if it is still waiting. navigateTo pushes a
 * folder, pops when the folder is the parent, or opens an item's query after a delay.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Stack;

public abstract class ItemModel extends BaseFragment
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	protected final HistoryModel history = ServiceLocator.getSessionManager();
	/**
	 * Once loaded, the bottom entry is the root and the top entry is the folder shown; each entry
	 * keeps that folder's saved scroll state.
	 */
	protected final Stack stack = new Stack<NavEntry>();
	private ListView listView;
	BaseBookmarkAdapter adapter;
	/**
	 * The handle from runWhenLoaded while the root load is waiting; null after it has run.
	 */
	Runnable pendingRunnable;
	/** Listener for tree changes. */
	private final ItemChangeListener historyListener = new ItemChangeListener(this);
	/** Event subscriber for state changes. */
	private final StateEventSubscriber eventSubscriber = new StateEventSubscriber(this);

	protected ItemModel() {
		// The toolbar button is supplied through ActionsProvider when the host inflates, before
		// this fragment has a view.
		host.setOnInflateListener(ToolbarItemFactory.fromProvider(new ActionsProvider(this)));
		animationHelper.notifyOnEnd = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		onViewInflated(root, inflater, savedInstanceState);

		listView = findListView(root);
		listView.setEmptyView(TextItemBinder.create(LayoutIds.emptyBookmarksTitle, LayoutIds.emptyBookmarksMessage).inflateInto(contentContainer));
		listView.setOnScrollListener(createScrollListener());

		adapter = createAdapter();
		adapter.initialize();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// If the model is already loaded, the root is pushed now and null comes back. Otherwise
		// the handle is kept so onDestroy can cancel it.
		pendingRunnable = history.runWhenLoaded(new RootLoadRunnable(this));

		EventBus.register(eventSubscriber);
		return root;
	}

	void refreshState() {
		ImageView saveButton = (ImageView) host.findView(ViewIds.actionButton);
		// The icon is set inactive on each refresh before visibility is decided.
		ActivityHelper.setIconActive(saveButton, false);

		NavEntry entry = getCurrentEntry();
		BookmarkFolder folder = (entry == null) ? null : entry.node;
		// Hidden in special folders. With an empty stack there is no folder, so only the sync
		// check in setButtonHidden can hide the button.
		setButtonHidden(folder != null && ActivityHelper.isSpecialFolder(folder));
	}

	private void setButtonHidden(boolean hidden) {
		boolean buttonHidden = hidden;
		// When a sync account exists, a button that is not already hidden is hidden while sync is
		// stopped. For example, an ordinary folder with an account and sync stopped gives GONE.
		if (!buttonHidden && (SyncController.getSyncAccountId() != null)) {
			buttonHidden = SyncController.isSyncStopped();
		}

		View addButton = host.findView(ViewIds.actionButton);
		int visibility = buttonHidden ? View.GONE : View.VISIBLE;
		addButton.setVisibility(visibility);
	}

	protected abstract BaseBookmarkAdapter createAdapter();

	/**
	 * Implementation-specific initialization code.
	 *
	 * @param view The view.
	 * @param inflater The layout inflater.
	 * @param savedInstanceState The saved instance state.
	 */
	protected void onViewInflated(View view, LayoutInflater inflater,
			Bundle savedInstanceState) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshState();

		// An empty stack means the root has not loaded yet. refreshList then runs with a null
		// folder, which shows the bookmarks title.
		if (stack.empty()) {
			refreshList();
		}

		history.registerListener(historyListener);
	}

	@Override
	public void onDestroy() {
		EventBus.unregister(eventSubscriber);
		history.unregisterListener(historyListener);

		if (pendingRunnable != null) {
			// Stops a root load that is still waiting from pushing onto the stack and redrawing
			// the list of a destroyed fragment.
			history.cancelRunWhenLoaded(pendingRunnable);
			pendingRunnable = null;
		}

		listView.setAdapter(null);

		if (adapter != null) {
			// RootLoadRunnable registered the adapter with the model, so it is unregistered here.
			history.unregisterListener(adapter);
		}

		super.onDestroy();
	}

	protected void refreshList() {
		// The adapter is detached while its folder changes and it reloads, then attached again.
		listView.setAdapter(null);

		NavEntry entry = getCurrentEntry();
		BookmarkFolder folder = (entry == null) ? null : entry.node;

		adapter.folder = folder;
		adapter.reload();
		listView.setAdapter(adapter);

		// A null or root folder shows the fixed bookmarks title, and the button is then hidden
		// only by the sync check.
		if (folder == null || folder.isRoot()) {
			String title = getResources().getString(LayoutIds.bookmarksTitle);
			host.setText(title);

			setButtonHidden(false);
		} else {
			String title = ActivityHelper.getFolderTitle(folder, getResources());
			host.setText(title);

			setButtonHidden(ActivityHelper.isSpecialFolder(folder));
		}

		// Restores the scroll position ScrollStateSaver kept for this folder, as when going back
		// to it.
		if (entry != null && entry.savedState != null) {
			listView.onRestoreInstanceState(entry.savedState);
		}
	}

	protected final BookmarkFolder getCurrentFolder() {
		NavEntry entry = getCurrentEntry();
		return (entry == null) ? null : entry.node;
	}

	protected final NavEntry getCurrentEntry() {
		return stack.empty() ? null : (NavEntry) stack.peek();
	}

	protected final BookmarkFolder getParentFolder() {
		BookmarkFolder parent = null;
		int size = stack.size();
		if (size > 1) {
			// The entry just below the top; with one or no entries there is no parent, and null is
			// returned.
			parent = ((NavEntry) stack.get(size - 2)).node;
		}

		return parent;
	}

	protected final boolean isParentNode(BookmarkNode node) {
		BookmarkFolder parent = getParentFolder();
		return parent != null ? parent.equals(node) : false;
	}

	ListView getListView() {
		return listView;
	}

	protected BaseBookmarkAdapter getAdapter() {
		return adapter;
	}

	protected final void navigateTo(BookmarkNode node) {
		if (node.isFolder()) {
			// Choosing the parent folder pops rather than pushes, so moving up through a parent
			// row does not grow the stack.
			if (isParentNode(node)) {
				stack.pop();
			} else {
				stack.push(new NavEntry((BookmarkFolder) node));
			}

			refreshList();
			return;
		}

		// Any non-folder node must be a BookmarkItem. A null or empty query does nothing.
		final String query = ((BookmarkItem) node).getUrlData().query;
		if (!TextUtils.isEmpty(query)) {
			// Opened through postDelayed, so the page request comes 150 ms after the visibility
			// update.
			postDelayed(new NavigateRunnable(this, query));
		}
	}

	@Override
	public void requestVisibility(boolean visible) {
		// Steps back one folder, like goBack.
		popEntry();
	}

	protected abstract ListView findListView(View root);

	protected final AbsListView.OnScrollListener createScrollListener() {
		return new ScrollStateSaver(this);
	}

	protected void goBack() {
		popEntry();
	}

	private void popEntry() {
		// When the stack is or becomes empty, visibility is updated instead of redrawing the list.
		if (stack.isEmpty()) {
			updateVisibility();
			return;
		}

		stack.pop();
		if (stack.isEmpty()) {
			updateVisibility();
		} else {
			refreshList();
		}
	}

	protected final void postDelayed(Runnable runnable) {
		// The Handler binds to the calling thread's looper, so both the visibility update and the
		// later runnable run on that thread.
		Handler handler = new Handler();
		handler.post(new DelayedPostRunnable(this, handler, runnable));
	}
}
