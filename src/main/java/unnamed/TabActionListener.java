/*
 * Operations for creating, selecting and releasing tabs, plus a long-click callback for the
 * add-tab view.
 */
package unnamed;

import android.view.View;

public interface TabActionListener {
    Tab createTab(int mode, Tab parent);

    void selectTab(Tab tab);

    void releaseTab(Tab tab);

    void onAddTabLongClick(View anchorView);
}
