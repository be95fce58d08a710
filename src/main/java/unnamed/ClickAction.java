/*
 * Click handler that dismisses its overlay panel and then posts the stored object to the event
 * bus.
 */
package unnamed;

import android.view.View;

public final class ClickAction implements View.OnClickListener {
    final Object data;
    final OverlayPanel presenter;

    public ClickAction(OverlayPanel overlayPanel, Object obj) {
        this.presenter = overlayPanel;
        this.data = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.presenter.dismiss();
        EventBus.post(this.data);
    }
}
