/*
 * Click handler for the edit bar's share button (see ToolbarFactory); it calls shareSelection on
 * the fragment held by the factory.
 */
package unnamed;

import android.view.View;

final class MoveButtonClickListener implements View.OnClickListener {
    final ToolbarFactory factory;

    MoveButtonClickListener(ToolbarFactory toolbarFactory) {
        this.factory = toolbarFactory;
    }

    @Override
    public final void onClick(View view) {
        this.factory.fragment.shareSelection();
    }
}
