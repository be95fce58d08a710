/*
 * Clickable span, built from a color and a highlight color, whose click posts an EulaRequestEvent
 * on the shared EventBus.
 */
package unnamed;

import android.view.View;

public final class BusPostClickListener extends TintedClickableSpan
{
    public BusPostClickListener(final int color, final int highlightColor) {
        super(color, highlightColor);
    }
    
    @Override
    public final void onClick(final View view) {
        EventBus.post(new EulaRequestEvent());
    }
}
