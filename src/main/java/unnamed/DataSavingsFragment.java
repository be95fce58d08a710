/*
 * Shows the data-savings settings page: savings percentage, received and saved bytes, a reset
 * button and a history chart of 5 or 7 bars chosen by screen width. onCreateView inflates the
 * page, zeroes the cached column and header state so updateColumns refills everything, and
 * registers EventSubscriber on EventBus, which refreshes the status button on each event;
 * onDestroy unregisters it. The image mode read in onCreate is compared again in onDestroy, and a
 * change triggers showMessage.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opera.android.custom_views.ObservableFrameLayout;
import com.opera.android.datasavings.DataHistoryView;
import com.opera.android.settings.StatusButton;

import java.util.List;

public final class DataSavingsFragment extends SettingsFragment implements View.OnClickListener {
    private final ViewBuilder viewBinder = ViewBuilder.forLayout(LayoutIds.dataSavingsPage).setClickListener(LayoutIds.dataSavingsTitle, this, true);
    private final EventSubscriber eventReceiver = new EventSubscriber(this, (byte)0);
    /**
     * 0 until the first fill, then 5 or 7; any new value makes updateColumns rebuild the views.
     */
    private int columnCount;
    private View rootView;
    private ImageLoadSetting lastAccount;
    /**
     * Layout id of the header now in the header frame, written by ObservableLayoutListener; 0
     * means none chosen yet.
     */
    int layoutVariant;

    public DataSavingsFragment() {
        this.columnCount = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lastAccount = AppSettings.getSettings().getImageMode();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!this.lastAccount.equals(AppSettings.getSettings().getImageMode())) {
            this.showMessage();
        }
        EventBus.unregister(this.eventReceiver);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = this.viewBinder.inflate(inflater, container);
        FrameLayout variantLayout = (FrameLayout)this.rootView.findViewById(ViewIds.contentContainer);
        inflater.inflate(LayoutIds.dataSavingsContent, variantLayout);
        this.rootView.findViewById(ViewIds.resetButton).setOnClickListener(this);
        ((ObservableFrameLayout)this.rootView.findViewById(ViewIds.headerFrame)).measureListener = new ObservableLayoutListener(this);
        // A view rebuilt on the way back (after Settings replaced the panel) is filled anew.
        this.columnCount = this.layoutVariant = 0;
        // columnCount was just zeroed, so this always differs and always refills the views.
        this.updateColumns();
        EventBus.register(this.eventReceiver);
        return this.rootView;
    }

    @Override
    public final void onConfigurationChanged(Configuration receivedBytes) {
        super.onConfigurationChanged(receivedBytes);
        this.updateColumns();
    }

    private void updateColumns() {
        // Width in dp decides the count: 1080 px at density 3.0 is 360 dp, under 480, so 5 bars;
        // 1440 px at 2.0 is 720 dp, so 7.
        int columns = !(Dimens.getScreenWidth() / Dimens.getDensity() >= 480.0f) ? 5 : 7;
        // A configuration change rebuilds the page only when the width crosses the 480 dp line.
        if (columns != this.columnCount) {
            this.columnCount = columns;
            this.updateViews();
        }
    }

    /**
     * Refills every label from AdFilter, enables reset only while saved bytes exceed zero, then
     * replaces all bars so the chart animation replays.
     */
    private void updateViews() {
        ((TextView) this.rootView.findViewById(ViewIds.summaryText)).setText(this.getResources().getString(LayoutIds.summaryFormat, AdFilter.getSavingsPercentage()));
        ((TextView)this.rootView.findViewById(ViewIds.bytesText)).setText(this.getResources().getString(LayoutIds.bytesFormat, ActivityHelper.formatBytes(this.rootView.getContext(), AdFilter.getReceivedBytes()), ActivityHelper.formatBytes(this.rootView.getContext(), AdFilter.getSavedBytes())));
        ((TextView)this.rootView.findViewById(ViewIds.historyLabel)).setText(this.columnCount == 5 ? LayoutIds.historyLabelShort : LayoutIds.historyLabelLong);
        this.rootView.findViewById(ViewIds.resetButton).setEnabled(AdFilter.getSavedBytes() > 0L);
        DataHistoryView historyView = (DataHistoryView)this.rootView.findViewById(ViewIds.historyView);
        int count = this.columnCount;
        historyView.bars.clear();
        List<DateKey> items = AdFilter.getHistory(count);
        for (int i = 0; i < count; ++i) {
            // The history is read backwards: with 5 bars, bar 0 shows item 4 and bar 4 shows item
            // 0, so getHistory must return at least count items.
            DateKey item = items.get(count - i - 1);
            // Only the last bar is reversed, so it is not faded, and it runs 700 ms against 250 ms
            // for the others; delays start at 200 ms and step by 50, so with 7 bars the last
            // begins at 500 ms.
            historyView.bars.add(new DataHistoryBarItem(historyView, (long)item.receivedBytes, (long)item.savedBytes, i == count - 1, 200 + 50 * i, i == count - 1 ? 700 : 250));
        }
        historyView.invalidate();
        this.updateStatus();
    }

    final void updateStatus() {
        this.bindStatusButton((StatusButton)this.rootView.findViewById(ViewIds.statusButton));
    }

    @Override
    public final void onClick(View view) {
        // Clicks are dropped while the fragment is leaving or detached, because getResources and
        // getFragmentManager need an attached fragment.
        if (!this.isRemoving()) {
            if (this.isAdded() && !this.isDetached()) {
                int id = view.getId();
                if (id == Ids.toolbarItemContainer) {
                    this.getFragmentManager().popBackStack();
                } else if (id == ViewIds.resetButton) {
                    AdFilter.resetSavings();
                    view.setEnabled(false);
                    // Duration 0 is Toast.LENGTH_SHORT; the refill that follows recomputes the
                    // reset button from the new saved-byte count.
                    Toast.makeText(view.getContext(), LayoutIds.resetDoneToast, 0).show();
                    this.updateViews();
                }
            }
        }
    }
}
