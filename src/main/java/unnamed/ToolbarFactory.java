/*
 * Builds the edit bar's three buttons in order: edit, delete and share. Each is wired to a
 * listener that calls back into the fragment. The fragment registers this factory on the edit bar
 * in its constructor, and its lookups of edit_button, delete_button and share_button depend on the
 * ids given here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

final class ToolbarFactory implements FeatureProviderBase {
   final BookmarkSelectionFragment fragment;

   ToolbarFactory(BookmarkSelectionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final List getItems(Context context) {
      ToolbarItemSpec[] buttons = new ToolbarItemSpec[3];
      final ToolbarItemSpec editButton = ToolbarItemFactory.button(IconDrawables.loadDrawable(context, LayoutIds.ic_edit), new CopyButtonClickListener(this), ViewIds.edit_button);
      // The edit spec is wrapped so its view starts disabled; updateToolbar enables it once the
      // selection allows editing.
      buttons[0] = new ToolbarItemSpec() {
         @Override
         public View createView(ViewGroup container, LayoutInflater inflater) {
            View view = editButton.createView(container, inflater);
            view.setEnabled(false);
            return view;
         }
      };
      buttons[1] = ToolbarItemFactory.button(IconDrawables.loadDrawable(context, LayoutIds.ic_delete), new DeleteButtonClickListener(this), ViewIds.delete_button);
      buttons[2] = ToolbarItemFactory.button(IconDrawables.loadDrawable(context, LayoutIds.ic_share), new MoveButtonClickListener(this), ViewIds.share_button);
      // Arrays.asList returns a fixed-size list backed by the array.
      return Arrays.asList(buttons);
   }
}
