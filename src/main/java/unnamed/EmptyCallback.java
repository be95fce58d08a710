package unnamed;

/**
 * Shared do-nothing callback, used to fill the listener slot without a real callback.
 */
final class EmptyCallback implements BackPressEvent {
	static final EmptyCallback instance = new EmptyCallback();

	private EmptyCallback() {
	}

	@Override
	public final void onFinished() {
	}
}
