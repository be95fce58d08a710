/*
 * A scroll listener that stores the list's instance state in the current NavEntry, so refreshList
 * can restore the position when that folder is shown again. It saves on every scroll-state change
 * and, except while flinging, on each scroll event.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollStateSaver implements AbsListView.OnScrollListener {
	final ItemModel owner;
	private boolean scrolling;

	ScrollStateSaver(ItemModel owner) {
		this.owner = owner;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			int scrollState) {
		// Always save visible item position unless fling scrolling.
		scrolling = scrollState != SCROLL_STATE_FLING;
		saveState(view);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrolling) {
			saveState(view);
		}
	}

	private void saveState(AbsListView view) {
		NavEntry entry = owner.getCurrentEntry();
		// Before the root loads the stack is empty, and nothing is saved.
		if (entry != null) {
			entry.savedState = view.onSaveInstanceState();
		}
	}
}
