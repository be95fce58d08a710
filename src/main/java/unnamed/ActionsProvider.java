/*
 * Gives the bookmark list's toolbar one button item, whose icon comes from a layout resource and
 * whose clicks go to ActionClickListener with this provider's owner.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class ActionsProvider implements FeatureProviderBase {
	final ItemModel owner;

	ActionsProvider(ItemModel owner) {
		this.owner = owner;
	}

	@Override
	public final List getItems(Context context) {
		int icon = LayoutIds.bookmarksActionIcon;
		return Arrays.asList(new ToolbarItemSpec[] { ToolbarItemFactory.button(IconDrawables.loadDrawable(context, icon),
				new ActionClickListener(this), ViewIds.actionButton) });
	}
}
