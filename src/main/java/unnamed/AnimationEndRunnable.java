package unnamed;

import android.view.View;

import com.opera.android.TabMenu;

/**
 * Finishes a tab menu enter or exit animation after the animation's callback has returned. After
 * entering, the menu takes input; after the menu has been hidden, it becomes invisible and runs the
 * action that hideMenu left.
 */
public final class AnimationEndRunnable implements Runnable {
    final TabMenu menu;

    public AnimationEndRunnable(TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (TabMenu.isShowing(menu)) {
            menu.setMenuEnabled(true);
        } else if (!TabMenu.isMenuShown(menu)) {
            menu.setVisibility(View.INVISIBLE);
            Runnable action = TabMenu.getPendingAction(menu);
            TabMenu.clearPendingAction(menu);
            if (action != null) {
                action.run();
            }
        }
    }
}
