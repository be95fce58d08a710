/*
 * Visitor that applies one state code, fixed at construction, to every visited drop button.
 */
package unnamed;

import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

public final class DropButtonBinder implements ViewVisitor {

    public DropButtonBinder( DragAreaDropButtons parent,  int stateCode) {
        buttons = parent;
        mode = stateCode;
    }

    @Override
    public final void visit( Object view) {
        // Visited views must be DragAreaDropButtons, or the cast throws.
        final DragAreaDropButton button = (DragAreaDropButton) view;
        button.setState(mode);
    }

    final DragAreaDropButtons buttons;

    final int mode;
}
