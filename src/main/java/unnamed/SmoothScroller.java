/*
 * Sends each amount to the view as a vertical smooth scroll with zero horizontal offset.
 */
package unnamed;

final class SmoothScroller implements ScrollListener {

	final ScrollObservable scrollView;

	SmoothScroller(final ScrollObservable view) {
		scrollView = view;
	}

	@Override
	public void scrollBy(int amount) {
		scrollView.smoothScrollBy(0, amount);
	}
}
