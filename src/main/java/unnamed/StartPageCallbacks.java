/*
 * Callbacks that StartPageView.currentTick hands on, turning each call into a bus event, a page
 * flag, a navigation request or a scroll position on the owning StartPageView.
 */
package unnamed;

final class StartPageCallbacks extends NativeTextInput {
	final StartPageView view;

	private StartPageCallbacks(StartPageView startPageView) {
		super();
		view = startPageView;
	}

	StartPageCallbacks(StartPageView startPageView, byte b) {
		this(startPageView);
	}

	@Override
	public final void begin() {
		EventBus.post(new StartPageInteractionEvent());
	}

	@Override
	public final void setComposing(boolean z) {
		// Posted only after refreshTick has set initialized; the boolean argument is ignored.
		if (view.initialized) {
			EventBus.post(new PanelHiddenEvent());
		}
	}

	@Override
	public final void commit() {
		// StartPageFragment.handleListener keeps its listener only while this flag is set.
		view.page.attached = true;
	}

	@Override
	public final void clear() {
		view.page.detachListener();
	}

	@Override
	public final void replaceText(String str, String referrer) {
		NavigationRequestBuilder references = NavigationRequest.privateBuilder(str);
		references.referrer = referrer;
		references.pageMode = AdEventType.START_PAGE;
		references.send();
	}

	@Override
	public final void setSelection(int[] iArr) {
		// Stored pairs are reused by applyScrollOffsets and onContentChanged until the next touch
		// clears them.
		view.scrollOffsets = iArr;
		view.applyScrollOffsets();
	}
}
