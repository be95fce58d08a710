/*
 * Hosts the downloads list, its toolbar actions and a swipe-driven selection whose meaning depends
 * on the current mode. onCreateView wires the list, the swipe listener, the selection controller
 * and an adapter observer and registers on the event bus; onDestroyView undoes these. Swiped rows
 * reach applyChanges through SelectionListener, which splits them into unfinished and completed
 * downloads; applyChanges then switches between the aborting and clearing modes and pauses or
 * resumes downloads. The delete button's enabled state follows whether the list holds completed
 * downloads and is recomputed on every adapter change.
 */
package unnamed;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ListView;

import com.opera.android.downloads.DownloadsView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadsFragment extends Fragment implements View.OnClickListener, ShowHideListener {
	public ListenerRegistry presenter;
	private final SelectionHelper helper;
	private DownloadsView downloadsView;
	SelectionController selectionController;
	private View rootView;
	private SwipeDismissTouchListener actionMode;
	private final ViewBuilder viewBinder;
	private final ToggleableItem actionBar;
	private final DataSetObserver adapterObserver;
	private final DownloadsEventSubscriber eventSubscriber;
	private final AnimationLayerHelper animator;
	/**
	 * Current selection mode, CLEARING at first; setMode changes it and resets the selection
	 * controller.
	 */
	DownloadMode mode;

	public DownloadsFragment() {
		this.helper = new SelectionHelper();
		ViewBuilder builder = ViewBuilder.forLayout(LayoutIds.fragmentLayout)
				.setClickListener(LayoutIds.toolbarId, this, true);
		ListViewFactory factory = new ListViewFactory(this, (byte) 0);
		MenuCallback callback = new MenuCallback(this, (byte) 0);
		// Supplies the toolbar dropdown content and the handler for its buttons.
		builder.clickTarget.setStub(factory, callback);
		this.viewBinder = builder;
		this.adapterObserver = new AdapterObserver(this);
		this.actionBar = (ToggleableItem) this.viewBinder.clickTarget.buttonConfig;
		this.eventSubscriber = new DownloadsEventSubscriber(this, (byte) 0);
		this.mode = DownloadMode.CLEARING;
		this.animator = new AnimationLayerHelper(true);
	}

	/**
	 * Writes the index into the fragment's arguments, creating and attaching a Bundle only when
	 * none exists yet.
	 */
	static void putSelectedIndex(int index, Fragment fragment) {
		Bundle arguments = fragment.getArguments();
		Bundle b = arguments;
		if (b == null) {
			b = new Bundle();
		}

		b.putInt("download_to_select_index", index);
		if (b != arguments) {
			fragment.setArguments(b);
		}

	}

	public static boolean hasDownloadsPanel(Activity activity) {
		return activity.findViewById(ViewIds.downloadsPanelId) != null;
	}

	public static DownloadsFragment newInstance(int downloadIndexToShow) {
		DownloadsFragment fragment = new DownloadsFragment();
		putSelectedIndex(downloadIndexToShow, fragment);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Removed again in onDestroyView().
		this.presenter.addListener(this);
		View root = this.viewBinder.inflate(inflater, container);
		this.rootView = root;
		ViewGroup contentContainer = (ViewGroup) root.findViewById(ViewIds.contentContainerId);
		SelectionHelper helper = this.helper;
		this.downloadsView = (DownloadsView) inflater.inflate(LayoutIds.downloadsListLayout, null, false);
		contentContainer.addView(this.downloadsView);
		// Paired with unregister in onDestroyView().
		EventBus.register(eventSubscriber);
		contentContainer.addView(this.actionBar.dropdownView);
		// Uses the saved state if there is one, otherwise the arguments; getInt returns 0 when the
		// key is absent.
		Bundle selectionState = savedInstanceState;
		if (savedInstanceState == null) {
			selectionState = this.getArguments();
		}

		if (selectionState != null) {
			this.selectIndex(selectionState.getInt("download_to_select_index"));
		}

		ListView listView = this.downloadsView.listView;
		this.actionMode = SwipeDismissTouchListener.create(listView, new SelectionListener(this, (byte) 0));
		this.actionMode.setScrollListener(listView, (AbsListView.OnScrollListener) null);
		DownloadsAdapter adapter = this.downloadsView.adapter;
		// Created after the adapter exists, because the controller is bound to it.
		this.selectionController = SelectionController.create(this.getActivity(), new SelectionCallback(this), adapter, false);
		this.selectionController.setLabelRes(this.mode.labelRes);
		adapter.deleteListener = new DeleteCallback(this);
		// From here on every notifyDataSetChanged also runs updateButtonState.
		adapter.registerDataSetObserver(adapterObserver);
		this.updateButtonState();
		return root;
	}

	/**
	 * Only a real change resets the selection, and the reset happens before the new label and mode
	 * are applied.
	 */
	void setMode(DownloadMode mode) {
		if (this.mode != mode) {
			this.selectionController.reset();
			this.selectionController.setLabelRes(mode.labelRes);
			this.mode = mode;
		}

	}

	final void selectIndex(int index) {
		if (this.downloadsView != null) {
			DownloadsAdapter adapter = this.downloadsView.adapter;
			// Positions include header rows, so the index is checked against getCount rather than
			// the number of downloads; out-of-range values are ignored.
			if (index >= 0 && index < adapter.getCount()) {
				this.downloadsView.listView.setSelection(index);
			}
		}

	}

	@Override
	public final void onDestroyView() {
		this.presenter.removeListener(this);
		EventBus.unregister(eventSubscriber);
		this.downloadsView = null;
		this.selectionController.reset();
		this.viewBinder.release();
		this.rootView = null;
		super.onDestroyView();
	}

	@Override
	public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return this.animator.startAnimation(this.getActivity(), this.rootView, super.onCreateAnimation(transit, enter, nextAnim), enter,
				nextAnim);
	}

	public final void onClick(View view) {
		if (view.getId() == ViewIds.closeId) {
			this.closeSelection();
		}

	}

	/**
	 * Closes the screen when it is shown while the action bar cannot be toggled.
	 */
	public final void onShown() {
		if (!this.actionBar.isToggleable()) {
			this.closeSelection();
		}

	}

	public final void onHidden() {
		this.actionBar.toggle();
	}

	/**
	 * Cancels any pending swipe animations before popping this fragment off the back stack.
	 */
	private void closeSelection() {
		if (this.actionMode != null) {
			this.actionMode.cancelPendingAnimations();
		}

		this.getFragmentManager().popBackStackImmediate();
	}

	/**
	 * Walks the adapter positions, skipping header rows, and collects completed downloads in
	 * display order.
	 */
	final List getCompletedItems() {
		DownloadsAdapter adapter = this.downloadsView.adapter;
		ArrayList items = new ArrayList(adapter.getCount());

		for (int i = 0; i < adapter.getCount(); ++i) {
			Object item = adapter.getItem(i);
			if (item instanceof Download) {
				Download download = (Download) item;
				if (download.getState() == DownloadKind.COMPLETED) {
					items.add(download);
				}
			}
		}

		return items;
	}

	/**
	 * Does nothing once onDestroyView has cleared downloadsView.
	 */
	final void updateButtonState() {
		if (this.downloadsView != null) {
			this.setButtonEnabled(!this.getCompletedItems().isEmpty());
		}

	}

	void setButtonEnabled(boolean enabled) {
		View bar = this.actionBar.dropdownView;
		if (bar != null) {
			bar.findViewById(ViewIds.deleteButtonId).setEnabled(enabled);
		}

	}

	/**
	 * keep holds unfinished downloads and exclude completed ones, as split by SelectionListener;
	 * MenuCallback passes an empty keep with every completed download.
	 */
	void applyChanges(List keep, List exclude) {
		DownloadManager manager;
		Iterator iterator;
		Download item;
		switch (mode) {
			case DELETING:
				// The larger group picks the mode: more completed items gives CLEARING, pausing
				// each unfinished one and selecting the completed ones; otherwise ABORTING calls
				// resumeDownload on each completed one and selects the unfinished ones. E.g. keep
				// 1 and exclude 3 gives CLEARING, pauses that one download and selects the three.
				DownloadMode mode = exclude.size() > keep.size() ? DownloadMode.CLEARING : DownloadMode.ABORTING;
				this.setMode(mode);
				manager = ServiceLocator.getDownloadManager();
				iterator = (mode == DownloadMode.CLEARING ? keep : exclude).iterator();

				while (iterator.hasNext()) {
					item = (Download) iterator.next();
					if (mode == DownloadMode.CLEARING) {
						manager.pauseDownload(item);
					} else {
						manager.resumeDownload(item);
					}
				}

				this.selectionController.setSelected(mode == DownloadMode.CLEARING ? exclude : keep);
				break;
			case ABORTING:
				// Completed items, if any, switch the mode to CLEARING, which resets the selection
				// just made, and become the selection instead.
				this.selectionController.setSelected(keep);
				if (!exclude.isEmpty()) {
					this.setMode(DownloadMode.CLEARING);
					this.selectionController.setSelected(exclude);
				}
				break;
			case CLEARING:
				// Unfinished items, if any, switch the mode to ABORTING, which resets the
				// selection just made, and become the selection instead.
				this.selectionController.setSelected(exclude);
				if (!keep.isEmpty()) {
					this.setMode(DownloadMode.ABORTING);
					this.selectionController.setSelected(keep);
				}
				break;
			default:
				// Reached only by a mode value without a case above.
				throw new UnsupportedOperationException();
		}
	}
}
