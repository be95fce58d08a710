/*
 * Fragment screen that shows the browsing history. The constructor wires a HistoryState with a
 * callback that toggles the clear menu item, and a MenuDelegate that supplies and handles that
 * menu. onCreateView builds the HistoryView and HistoryAdapter, connects the list, and registers
 * listeners on the history store and the event bus that onDestroyView removes again.
 * requestVisibility lets an open overlay or a toggleable menu consume a show request.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.history.HistoryAdapterView;
import com.opera.android.history.HistoryView;
import com.opera.android.mini.R;

public final class HistoryFragment extends BaseFragment {
    final HistoryState state;
    final ToggleableItem menuHost;
    private final ClearEventListener clearListener;

    public HistoryFragment() {
        super(R.string.history_heading);
        HistoryState historyState = new HistoryState();
        // Set before the view exists so onCreateView can report the first row count.
        historyState.clearCountCallback = new ClearCountListener(this);
        this.state = historyState;
        this.clearListener = new ClearEventListener(this, (byte) 0);
        MenuDelegate menuDelegate = new MenuDelegate(this, (byte) 0);
        // setStub receives the same delegate twice, as view factory and as item-selected listener.
        this.host.setStub(menuDelegate, menuDelegate);
        this.menuHost = (ToggleableItem) this.host.buttonConfig;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.history_view, this.contentContainer);
        HistoryView historyView = (HistoryView) this.contentContainer.findViewById(R.id.history_view);
        HistoryState historyState = this.state;
        Context context = this.getActivity();
        historyState.historyView = historyView;
        // A new adapter per view creation; it builds its sections at once, so the getCount call
        // below is already current.
        historyState.adapter = new HistoryAdapter(context);
        historyState.historyView.adapter = historyState.adapter;

        // Pushes the initial count so the clear item starts disabled for an empty history.
        if (historyState.clearCountCallback != null) {
            historyState.clearCountCallback.onCountChanged(historyState.adapter.getCount());
        }

        HistoryView view2 = historyState.historyView;
        HistoryAdapterView historyList = historyState.historyView.historyList;
        HistoryAdapter adapter = historyState.adapter;
        // The empty-state view is bound inside the HistoryView and handed to the list.
        historyList.setEmptyView(TextItemBinder.create(
                AppResources.EMPTY_TEXT,
                AppResources.EMPTY_ICON
        ).bind((View) view2));
        historyList.setDataAdapter(adapter);
        // Taps and long presses go to two separate instances of the same listener class.
        historyList.setOnItemClickListener(new HistoryClickListener(adapter));
        historyList.setOnItemLongClickListener(new HistoryClickListener(adapter));
        // Gives the adapter a reference back to the list view.
        adapter.historyView = historyList;
        historyState.historyChangeListener = new HistoryChangeListener(historyState, (byte) 0);
        // Removed in onDestroyView.
        AppCore.instance.history.addListener(historyState.historyChangeListener);
        Resources res = context.getResources();
        historyState.dividerListener = new DividerScrollListener(
                res.getDimensionPixelSize(Dimens.DIVIDER_WIDTH),
                res.getDimensionPixelSize(Dimens.DIVIDER_MARGIN),
                historyState.historyView
        );
        // Unregistered and nulled in onDestroyView.
        EventBus.register(historyState.dividerListener);

        if (historyState.pendingHint) {
            DelayedHintRunnable hintRunnable = new DelayedHintRunnable(historyState);
            // Shows the pending hint one second after the view is created, posted on the view.
            historyState.historyView.postDelayed(hintRunnable, 1000L);
        }

        // The menu's dropdown view is added into the content container.
        this.contentContainer.addView(this.menuHost.dropdownView);
        // Unregistered in onDestroyView.
        EventBus.register(this.clearListener);
        return view;
    }

    @Override
    public final void requestVisibility(boolean visible) {
        // Showing is skipped when dismissOverlay reports it closed something or the menu item is
        // toggleable; dismissOverlay runs first, so isToggleable is only checked when no overlay
        // was dismissed. Hiding always calls both, ignores their results, and then delegates.
        if (visible) {
            BrowserActivity activity = (BrowserActivity) this.getActivity();

            if (activity.dismissOverlay() || this.menuHost.isToggleable()) {
                return;
            }
        } else {
            BrowserActivity activity = (BrowserActivity) this.getActivity();
            activity.dismissOverlay();
            this.menuHost.isToggleable();
        }

        super.requestVisibility(visible);
    }

    @Override
    public final void onDestroyView() {
        // Registered again on every onCreateView, so it is unregistered here each time.
        EventBus.unregister(this.clearListener);
        HistoryState historyState = this.state;

        // Nulling each listener after removal keeps a repeated call from removing it twice.
        if (historyState.dividerListener != null) {
            EventBus.unregister(historyState.dividerListener);
            historyState.dividerListener = null;
        }

        if (historyState.historyChangeListener != null) {
            AppCore.instance.history.removeListener(historyState.historyChangeListener);
            historyState.historyChangeListener = null;
        }

        // Drops the view reference; the adapter stays in the state until the next onCreateView
        // replaces it.
        historyState.historyView = null;
        super.onDestroyView();
    }
}
