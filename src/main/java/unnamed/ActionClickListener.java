/*
 * Handles clicks on the toolbar action button built by ActionsProvider: it re-runs the owning
 * list's button state refresh, then records a tracking event.
 */
package unnamed;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final ActionsProvider provider;

	ActionClickListener(ActionsProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void onClick(View view) {
		provider.owner.refreshState();
		ActivityHelper.track("bm");
	}
}
