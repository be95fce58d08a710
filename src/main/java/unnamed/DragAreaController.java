package unnamed;

import android.view.View;

import com.opera.android.dragndrop.DragAreaDropButtons;

/**
 * The drag area over the browser that speed-dial items are dragged in: its root view holds the
 * drag toolbar, the drop area and the drop buttons.
 */
public final class DragAreaController {
    final View root;

    public DragAreaController(View root) {
        this.root = root;
    }

    public DragAreaDropButtons getDropButtons() {
        return (DragAreaDropButtons) root.findViewById(ViewIds.dragAreaDropButtons);
    }
}
