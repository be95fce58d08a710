/*
 * Click handler for the edit bar's edit button; it calls editSelection on the fragment held by the
 * toolbar factory.
 */
package unnamed;

import android.view.View;

final class CopyButtonClickListener implements View.OnClickListener {
    final ToolbarFactory factory;

    CopyButtonClickListener(ToolbarFactory toolbarFactory) {
        this.factory = toolbarFactory;
    }

    @Override
    public final void onClick(View view) {
        this.factory.fragment.editSelection();
    }
}
