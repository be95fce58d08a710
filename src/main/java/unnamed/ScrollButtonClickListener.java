/*
 * On each click, reports the button's scroll state to a ScrollCallback. The state is read through
 * FastScrollButton's static accessor at click time, not at construction.
 */
package unnamed;

import android.view.View;

import com.opera.android.browser.FastScrollButton;

public final class ScrollButtonClickListener implements View.OnClickListener {
    final FastScrollButton button;
    final ScrollCallback listener;

    public ScrollButtonClickListener(FastScrollButton button, ScrollCallback scrollCallback) {
        this.button = button;
        this.listener = scrollCallback;
    }

    @Override
    public final void onClick(View view) {
        listener.onScroll(FastScrollButton.accessScrollState(button));
    }
}
