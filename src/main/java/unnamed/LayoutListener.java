package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.custom_views.IconedSettingsGroupContainer;

/**
 * Calls adjustWindowWidth on every global layout pass until the listener is removed.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IconedSettingsGroupContainer container;

    public LayoutListener(IconedSettingsGroupContainer container) {
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {
        IconedSettingsGroupContainer.adjustWindowWidth(this.container);
    }
}
