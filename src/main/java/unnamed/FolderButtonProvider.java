/*
 * Supplies the folder dialog's toolbar with one button that opens the new-folder prompt; refresh
 * later finds this button by the same view id to enable or disable it.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class FolderButtonProvider implements FeatureProviderBase {

    FolderButtonProvider(FolderDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final List getItems(Context context) {
        return Arrays.asList(new ToolbarItemSpec[] {
                ToolbarItemFactory.button(IconDrawables.loadDrawable(context, LayoutIds.eG),
                        new FolderButtonClickListener(this), ViewIds.cQ)
        });
    }

    final FolderDialogFragment fragment;
}
