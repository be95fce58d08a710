/*
 * Tab fragment with one page per synced session, titled by device name and dated by last
 * modification, each listing that session's tabs. Every adapter it creates is kept in adapters so
 * a flip between portrait and landscape can redraw them all; SyncedTabAdapter reads portrait,
 * headerHeight and tabSpacing from here to pick and size rows. Tapping a tab shows a message for
 * its address and pops the fragment; long-pressing offers a two-entry menu handled by
 * TabMenuListener.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SyncedSessionsFragment extends AbstractTabFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final List adapters = new ArrayList();
    boolean portrait;
    int headerHeight;
    final int tabSpacing;

	@Override
    protected final ListAdapter createListAdapter(Object session) {
        SyncedTabAdapter adapter = new SyncedTabAdapter(this, getActivity(), ActivityHelper.getTabs((SyncedSession) session));
        // Registered so onConfigurationChanged can notify it; SyncedListHolder.refresh removes it
        // again.
        adapters.add(adapter);
        return adapter;
    }

    @Override
    protected final String getTabTitle(Object session) {
        return ((SyncedSession) session).deviceName;
    }

    @Override
    protected final Date getTabDate(Object session) {
        return ((SyncedSession) session).lastModified;
    }

	public SyncedSessionsFragment() {
		super(LayoutIds.he);
		this.tabSpacing = ServiceLocator.getAppContext().getResources().getDimensionPixelSize(AdFilter.aE);
	}

	@Override
	protected final AdapterHolder createAdapterHolder(ViewGroup container) {
		ViewGroup root = (ViewGroup)this.inflater.inflate(LayoutIds.bp, container, false);
		return new SyncedListHolder(this, root, (AdapterView)root.findViewById(ViewIds.cq));
	}

	@Override
	protected final View createLoadingView() {
		return TextItemBinder.createWithText(LayoutIds.hc, LayoutIds.hb, LayoutIds.fa).inflateInto(this.contentContainer);
	}

	@Override
	protected final List getTabItems() {
		SyncedSession[] sessions = SyncController.getSyncedSessions();
		// Copies every session with no filtering, into a list sized to the array.
		ArrayList filtered = new ArrayList(sessions.length);
		for(SyncedSession session : sessions) {
			filtered.add(session);
		}
		return filtered;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
		// Runs first because the lines below use inflater, contentContainer and contentView, which
		// this class never assigns itself.
		super.onCreateView(inflater, container, savedInstanceState);
		this.portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        View header = this.inflater.inflate(LayoutIds.bo, this.contentContainer, false);
        // The header is inflated only to be measured with unspecified (0, 0) specs; its height
        // sizes portrait rows in SyncedTabAdapter.
        header.measure(0, 0);
        this.headerHeight = header.getMeasuredHeight();
		return this.contentView;
	}

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Only an actual orientation flip redraws the adapters, which then inflate the matching
        // row layout.
        if (portrait != this.portrait) {
            this.portrait = portrait;
            for (Object obj : this.adapters) {
                ((BaseAdapter)obj).notifyDataSetChanged();
            }
        }
    }

    /**
     * Prefers visibleUrl and falls back to the tab title when visibleUrl is null or empty.
     */
    private static String tabTitle(SyncedSessionTab tab) {
        String title = tab.visibleUrl;
        if (TextUtils.isEmpty(title)) {
            title = tab.title;
        }
        return title;
    }

    @Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The tab comes from the tag SyncedTabAdapter sets on each row.
		String title = tabTitle((SyncedSessionTab) view.getTag(ViewIds.eZ));
		showMessage(title, AdEventType.SYNCED_TAB);
		getFragmentManager().popBackStack();
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		String title = tabTitle((SyncedSessionTab) view.getTag(ViewIds.eZ));
		// The two ids passed here are the values TabMenuListener compares the chosen entry
		// against.
		ActivityHelper.showMenu(view, getActivity(), new int[] { LayoutIds.cs, LayoutIds.cq },
				new TabMenuListener(this, title));
		// Returning true consumes the long press so no item click follows it.
		return true;
	}

	public static void registerSync() {
		EventBus.post(new PathResolver(new SyncedSessionsFragment(), "synced-fragment", false));
	}
}
