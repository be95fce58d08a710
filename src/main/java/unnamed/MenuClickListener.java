package unnamed;

import android.view.View;

/**
 * Click listener that opens its PageMenuButton's menu; clickSourceView must be set before any
 * click arrives.
 */
final class MenuClickListener implements View.OnClickListener {
	public PageMenuButton clickSourceView;

	private MenuClickListener() {
	}

	MenuClickListener(final byte b) {
		this();
	}

	@Override
	public final void onClick(final View view) {
		clickSourceView.launchMenu();
	}
}
