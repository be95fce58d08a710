package unnamed;

/**
 * Adapts the core's string-array callback (NativePermissionHandler) to ItemsCallback2,
 * forwarding the array unchanged.
 */
final class ThemeItemsCallback extends NativePermissionHandler {
	final ThemeEntry source;
	final ItemsCallback2 callback;

	ThemeItemsCallback(ThemeEntry themeEntry, ItemsCallback2 itemsCallback2) {
		super();
		source = themeEntry;
		callback = itemsCallback2;
	}

	@Override
	public final void requestPermissions(String[] strArr) {
		callback.onResult(strArr);
	}
}
