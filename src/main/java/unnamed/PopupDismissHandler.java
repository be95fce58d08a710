/*
 * Event-bus subscriber for a categories page. It closes the category spinner's open popup and
 * refreshes spinner visibility when a panel hides. It also hides progress when the feed is hidden
 * and sets the pull spinner's state from visibility events.
 */
package unnamed;

import com.opera.android.custom_views.DismissablePopupSpinner;

final class PopupDismissHandler
{
    final DiscoverCategoriesPage owner;

    private PopupDismissHandler(DiscoverCategoriesPage owner)
    {
        this.owner = owner;
    }

    PopupDismissHandler(DiscoverCategoriesPage events, byte unused)
    {
        this(events);
    }

    @Subscribe
    public final void dismissPopupSpinner(PopupEvent event)
    {
        DismissablePopupSpinner spinner = (DismissablePopupSpinner)owner.rootLayout.findViewById(ViewIds.categorySpinner);
        // The spinner's popup is private, so it is reached through reflection
        Object popup = ActivityHelper.getFieldValue(spinner, "mPopup");
        // Both reflective lookups may yield null, so each result is checked before use.
        if (popup != null)
        {
            Boolean isShowing = (Boolean)ActivityHelper.invokeMethod(popup, "isShowing", new Object[0]);
            if (isShowing != null && isShowing.booleanValue())
            {
                ActivityHelper.invokeMethod(popup, "dismiss", new Object[0]);
            }
        }
    }

    @Subscribe
    public final void onPanelHidden(PanelHiddenEvent event)
    {
        owner.updateSpinnerVisibility();
    }

    @Subscribe
    public final void onDiscoverHidden(DiscoverHiddenEvent event)
    {
        owner.hideProgress();
    }

    @Subscribe
    public final void onVisibilityChanged(VisibilityEvent event)
    {
        // A visible event maps to state 2 and a hidden one to state 3.
        owner.pullSpinner.setState(event.visible ? 2 : 3);
    }
}
