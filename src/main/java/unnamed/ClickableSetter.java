package unnamed;

import android.view.View;

/**
 * ViewVisitor that sets each visited view's clickable flag to one fixed value; ToolbarItemBase
 * keeps one shared instance for each value.
 */
final class ClickableSetter implements ViewVisitor
{
    private final boolean clickable;
    
    ClickableSetter(final boolean clickable, final byte b) {
        this(clickable);
    }
    
    @Override
    public final void visit(final Object o) {
        ((View)o).setClickable(this.clickable);
    }
    
    private ClickableSetter(final boolean clickable) {
        this.clickable = clickable;
    }
}
