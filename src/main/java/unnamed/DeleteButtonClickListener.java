/*
 * Click handler for the edit bar's delete button; it calls deleteSelection on the fragment held by
 * the toolbar factory.
 */
package unnamed;

import android.view.View;

final class DeleteButtonClickListener implements View.OnClickListener {
    final ToolbarFactory factory;

    DeleteButtonClickListener(ToolbarFactory toolbarFactory) {
        this.factory = toolbarFactory;
    }

    @Override
    public final void onClick(View view) {
        this.factory.fragment.deleteSelection();
    }
}
