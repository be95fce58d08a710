/*
 * Builds a TouchDelegate for touchView over a rectangle of touchView's size whose corner is the
 * tab view's position negated.
 */
package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.opera.android.TabBar;

public final class TabTouchDelegateRunnable implements Runnable {
    final TabBar tabBar;
    final View tabView;
    final View touchView;

    public TabTouchDelegateRunnable(TabBar tabBar, View tabView, View touchView) {
        this.tabBar = tabBar;
        this.tabView = tabView;
        this.touchView = touchView;
    }

    @Override
    public final void run() {
        // Example: a tab at left 40 and top 8 with a 100 by 30 touch view gives Rect(-40, -8, 60,
        // 22).
        int tabLeft = -tabView.getLeft();
        int tabTop = -tabView.getTop();
        new TouchDelegate(new Rect(tabLeft, tabTop, tabLeft + touchView.getWidth(), tabTop + touchView.getHeight()), touchView);
    }
}
