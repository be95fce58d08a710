package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class ToolbarFactory implements ButtonProvider {
   final BookmarkSelectionFragment fragment;

   ToolbarFactory(BookmarkSelectionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final List createButtons(Context context) {
      // Order is edit, delete, share. The ids match those looked up in inflateContent.
      ToolbarButton[] buttons = new ToolbarButton[3];
      ToolbarButton editButton = ToolbarButtons.create(IconDrawables.loadDrawable(context, LayoutIds.ic_edit), new CopyButtonClickListener(this), ViewIds.edit_button);
      // Starts disabled. updateToolbar enables it once the selection allows editing.
      editButton.enabled = false;
      buttons[0] = editButton;
      buttons[1] = ToolbarButtons.create(IconDrawables.loadDrawable(context, LayoutIds.ic_delete), new DeleteButtonClickListener(this), ViewIds.delete_button);
      buttons[2] = ToolbarButtons.create(IconDrawables.loadDrawable(context, LayoutIds.ic_share), new MoveButtonClickListener(this), ViewIds.share_button);
      return Arrays.asList(buttons);
   }
}
