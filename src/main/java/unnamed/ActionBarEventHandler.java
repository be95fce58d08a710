/*
 * Event-bus subscriber that keeps the action bar in step with browser events. Window counts go to
 * the tab counter, and page and state changes refresh the back, forward and favorite buttons. Show
 * requests start the indicator's slide-in, whose listener later chains the slide-out.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.bar.ActionBar;
import com.opera.android.custom_views.StylingImageView;

public final class ActionBarEventHandler {
    final ActionBar bar;

    private ActionBarEventHandler(ActionBar bar) {
        this.bar = bar;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    public ActionBarEventHandler (ActionBar bar, byte marker) {
        this(bar);
    }

    @Subscribe
    public final void onTabUpdated(WindowCountEvent event) {
        ActionBar.setTabCount(this.bar, event.count);
    }

    @Subscribe
    public final void onPageChanged(StateChangedEvent event) {
        this.updateButtonStates(event.tab);
    }

    @Subscribe
    public final void onStateChanged(VisibleValueEvent event) {
        this.updateButtonStates(event.tab);
    }

    @Subscribe
    public final void onShowRequested(AlertEvent event) {
        // The indicator animates only in the phone layout and outside night mode; otherwise the
        // request is dropped.
        if (!AppSettings.getSettings().isTabletLayout() && !ActionBar.isNightMode(this.bar)) {
            ActionBar bar = this.bar;
            Animation animation = AnimationUtils.loadAnimation(bar.getContext(), ActivityHelper.slideInAnimation);
            animation.setAnimationListener(new ActionBarAnimationListener(bar));
            bar.indicatorView.setVisibility(View.VISIBLE);
            bar.indicatorView.clearAnimation();
            bar.indicatorView.startAnimation(animation);
        }
    }

    private void updateButtonStates(Tab tab) {
        // Events for inactive tabs are ignored, so only the active tab drives the buttons.
        if (tab.isActive()) {
            this.bar.findViewById(ViewIds.backButton).setEnabled(tab.canGoBack());
            this.bar.findViewById(ViewIds.forwardButton).setEnabled(tab.canGoForward());
            int imageResource = FavoritesFragment.isFavoriteVisible(tab) ? LayoutIds.favoriteOn : LayoutIds.favoriteOff;
            ((StylingImageView)this.bar.findViewById(ViewIds.favoriteButton)).setImageResource(imageResource);
        }
    }
}
