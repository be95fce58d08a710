package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.TabMenu;

/**
 * The running transition of the tab menu between a tab and its place in the menu. It listens to
 * the transition's animation and, once it ends, clears the transition; a transition into the
 * menu then shows the tab's snapshot on the billboard, one out of it hides the menu.
 */
public final class TabTransitionRunnable implements Runnable, Animation.AnimationListener {
    public final View host;
    final TabMenu menu;
    final Tab tab;
    final boolean animated;
    final boolean toMenu;
    public boolean cancelled;

    public TabTransitionRunnable(TabMenu menu, Tab tab, Animation animation, boolean animated, boolean toMenu) {
        this.host = menu;
        this.menu = menu;
        this.tab = tab;
        this.animated = animated;
        this.toMenu = toMenu;
        animation.setAnimationListener(this);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posted so the transition is cleared after the animation's callback has returned.
        host.post(this);
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        TabMenu.cancelTabAnimations(menu);
        if (toMenu) {
            TabMenu.updateBillboard(menu);
        } else {
            // The menu has given way to the tab it grew into: it is no longer shown.
            TabMenu.resetAnimatingFlag(menu);
            TabMenu.clearMenuShown(menu);
            menu.setVisibility(View.INVISIBLE);
        }
    }
}
