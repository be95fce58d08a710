/*
 * Cancels a PullSpinner when EventBus events show its refresh no longer applies. The controller
 * registers itself at construction. Reset events always cancel; a state-changed event, or a value
 * event for a foreground tab, cancels only while the spinner's mode is not NONE. Title and
 * visibility events cancel only for the tab last given to setItem.
 */
package unnamed;

import com.opera.android.custom_views.PullSpinner;

/**
 * Cancels the pull spinner in response to tab events.
 */
public final class PullSpinnerController {

    final PullSpinner spinner;
    private String currentTitle;
    private Tab currentItem;

    public void setItem(Tab item) {
        if (item == null) {
            currentItem = null;
            currentTitle = null;
            return;
        }
        currentItem = item;
        // The title is taken once here; onTitleEvent cancels when an event reports a different
        // one.
        currentTitle = item.getTitle();
    }

    public PullSpinnerController(PullSpinner spinner) {
        this.spinner = spinner;
        EventBus.register(this);
    }

    @Subscribe
    public final void onRefreshEvent(ResetEvent event) {
        spinner.cancel();
    }

    @Subscribe
    public final void onStateEvent(VisibleValueEvent event) {
        if ((PullSpinner.getMode(spinner) != SpinnerMode.NONE) && (event.tab.isForeground())) {
            spinner.cancel();
        }
    }

    @Subscribe
    public final void onStateChangedEvent(StateChangedEvent event) {
        if (PullSpinner.getMode(spinner) != SpinnerMode.NONE) {
            spinner.cancel();
        }
    }

    @Subscribe
    public final void onTitleEvent(StringPairEvent event) {

        // With no tab set the stored title is null and title events are ignored.
        if ((currentTitle != null) && (!currentTitle.equals(event.first))) {
            resetIfCurrent(event.tab);
        }
    }

    @Subscribe
    public final void onVisibilityEvent(BoolValueEvent event) {
        if (!event.enabled) {
            resetIfCurrent(event.tab);
        }
    }

    private void resetIfCurrent(Tab item) {
        // Compared by identity, so only the exact Tab given to setItem triggers a cancel.
        if (item == currentItem) {
            spinner.cancel();
        }
    }

}
