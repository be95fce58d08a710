package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class ActionsProvider implements ActionBarItemsProvider {
	final ItemModel owner;

	ActionsProvider(ItemModel owner) {
		this.owner = owner;
	}

	@Override
	public final List createItems(Context context) {
		int icon = DrawableIds.actionIcon;
		// Its view id is the one that refreshState and setButtonHidden look up through
		// host.findView.
		return Arrays.asList(new ActionBarItem[] { new ActionBarButton(icon, null, 0,
				new ActionClickListener(this), ViewIds.actionButton, (byte) 0) });
	}
}
