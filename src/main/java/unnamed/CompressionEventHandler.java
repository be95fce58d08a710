/*
 * Subscribes to events and asks the wrapped CompressionLayout to update its text when an event's
 * key is "compression". Events with any other key are ignored.
 */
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
        // With the constant first, a null key simply fails the test.
        if ("compression".equals(event.key)) {
            this.layout.updateText();
        }
    }
}
