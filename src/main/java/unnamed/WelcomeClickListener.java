/*
 * Click listener that, on any click, posts a PathResolver event wrapping a new DataSavingsFragment
 * to the EventBus.
 */
package unnamed;

import android.view.View;

final class WelcomeClickListener implements View.OnClickListener {

	final PercentageViewHolder owner;

	WelcomeClickListener(PercentageViewHolder viewholder) {
		owner = viewholder;
	}

	@Override
	public final void onClick(View view) {
		EventBus.post(new PathResolver(new DataSavingsFragment()));
	}
}
