/*
 * Sits between a list and an optional scroll listener, keeping the swipe listener's scrolling flag
 * current before forwarding each call.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollListenerWrapper implements AbsListView.OnScrollListener
{
	final SwipeDismissTouchListener owner;
	final AbsListView.OnScrollListener delegate;

	ScrollListenerWrapper(SwipeDismissTouchListener owner, AbsListView.OnScrollListener scrollListener)
	{
		this.owner = owner;
		this.delegate = scrollListener;
	}

	@Override
	public final void onScrollStateChanged(AbsListView listView, int scrollState)
	{
		// Any state other than idle, such as touch scroll or fling, counts as scrolling, which
		// blocks new swipes.
		owner.scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		if (delegate != null) delegate.onScrollStateChanged(listView, scrollState);
	}

	@Override
	public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// A null delegate is allowed; the call is then simply not forwarded.
		if (delegate != null) delegate.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
