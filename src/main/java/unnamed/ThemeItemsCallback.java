package unnamed;

/**
 * Adapts StringArrayCallback to ItemsCallback2, forwarding the array unchanged.
 */
final class ThemeItemsCallback extends StringArrayCallback {
	final ThemeEntry source;
	final ItemsCallback2 callback;

	ThemeItemsCallback(ThemeEntry themeEntry, ItemsCallback2 itemsCallback2) {
		super();
		source = themeEntry;
		callback = itemsCallback2;
	}

	@Override
	public final void deliver(String[] strArr) {
		callback.onResult(strArr);
	}
}
