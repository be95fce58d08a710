package unnamed;

import com.opera.android.custom_views.CompressionLayout;

public final class CompressionEventHandler {
    final CompressionLayout layout;

    private CompressionEventHandler(CompressionLayout layout) {
        this.layout = layout;
    }

    public CompressionEventHandler(CompressionLayout layout, byte marker) {
        this(layout);
    }

    @Subscribe
    public final void onEvent(Event event) {
        // This is a reference comparison, so only the same "compression" String instance matches,
        // not an equal string built at runtime.
        if (event.name == "compression") {
            CompressionLayout.updateText(this.layout);
        }
    }
}
