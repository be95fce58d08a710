/*
 * Visitor that gives each visited drop button a drag effect bound to the shared drag area, with
 * the buttons container as that effect's listener.
 */
package unnamed;

import com.doffman.dragarea.DragArea;
import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

public final class DropAreaBinder implements ViewVisitor {
    public DropAreaBinder( DragAreaDropButtons parent,  DragArea dragArea) {
        buttons = parent;
        area = dragArea;
    }

    @Override
    public final void visit( Object view) {
         // Every visited view must be a DragAreaDropButton, or the cast throws.
         final DragAreaDropButton button = (DragAreaDropButton) view;
        DragEffect.create(button, area).listener = buttons;
    }

    final DragArea area;
    final DragAreaDropButtons buttons;
}
