/*
 * Pending action for right-to-left layouts only: it scrolls the fragment's scroll view
 * horizontally to the width of its first child, showing the far end. In left-to-right layouts it
 * does nothing.
 */
package unnamed;

import android.view.View;

import com.opera.android.AddToFragment;

public final class ScrollToEndTask implements PendingAction {
    final AddToFragment fragment;
    final View view;

    public ScrollToEndTask(AddToFragment addToFragment, View view) {
        this.fragment = addToFragment;
        this.view = view;
    }

    @Override
    public final void run() {
        if (ActivityHelper.isRtl(this.view)) {
            AddToFragment.getScrollView(this.fragment).scrollTo(AddToFragment.getScrollView(this.fragment).getChildAt(0).getWidth(), 0);
        }
    }
}
