package unnamed;

import android.content.Intent;

import com.opera.android.history.HistoryView;

/**
 * Keeps the dividers of the history list sized for the current configuration: on a
 * configuration change the list measures its dividers again.
 */
public final class DividerScrollListener {
    final int dividerWidth;
    final int dividerMargin;
    final HistoryView historyView;

    public DividerScrollListener(int dividerWidth, int dividerMargin, HistoryView historyView) {
        this.dividerWidth = dividerWidth;
        this.dividerMargin = dividerMargin;
        this.historyView = historyView;
    }

    @Subscribe
    public final void onContextEvent(ContextEvent event) {
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(event.intent.getAction())) {
            historyView.historyList.updateDividerSize();
            historyView.historyList.invalidate();
        }
    }
}
