package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.bar.BottomNavigationBar;

/**
 * Event-bus subscriber that keeps the bottom navigation bar's tab count, buttons, visibility and
 * alert indicator in step with the active tab.
 */
public final class BottomBarEventHandler {
    final BottomNavigationBar bar;

    private BottomBarEventHandler(BottomNavigationBar bar) {
        this.bar = bar;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    public BottomBarEventHandler(BottomNavigationBar bar, byte marker) {
        this(bar);
    }

    @Subscribe
    public final void onTabCount(WindowCountEvent event) {
        BottomNavigationBar.setTabCount(this.bar, event.count);
    }

    @Subscribe
    public final void onPageChanged(StateChangedEvent event) {
        update(event.tab);
    }

    @Subscribe
    public final void onStateChanged(VisibleValueEvent event) {
        update(event.tab);
    }

    @Subscribe
    public final void onSettingChanged(Event event) {
        // The bar's visibility depends on the fullscreen setting.
        if (event.key.equals("fullscreen")) {
            BottomNavigationBar.setVisibilityFlag(this.bar, false);
        }
    }

    @Subscribe
    public final void onAlert(AlertEvent event) {
        // Slides the indicator in; the listener slides it out again when done.
        View indicator = this.bar.findViewById(ViewIds.bottomIndicator);
        if (indicator != null && this.bar.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this.bar.getContext(), ActivityHelper.slideInAnimation);
            animation.setAnimationListener(new BottomBarAnimationListener(this.bar, indicator));
            indicator.setVisibility(View.VISIBLE);
            indicator.clearAnimation();
            indicator.startAnimation(animation);
        }
    }

    private void update(Tab tab) {
        // Events from inactive tabs cannot change the buttons for the active tab.
        if (tab.isActive()) {
            BottomNavigationBar.updateButtons(this.bar);
            BottomNavigationBar.updateIncognito(this.bar, tab);
        }
    }
}
