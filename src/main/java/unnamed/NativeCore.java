package unnamed;

/**
 * The native methods' overloads share one-letter names. Changing a parameter list changes which
 * JNI symbol gets bound. The Java methods at the end give some of them names for callers.
 */
public class NativeCore {
	/**
	 * Nothing in this class reads the field after construction.
	 */
	@RetainedAnnotation
	private final long handle;

	/**
	 * The handle is assigned before the native init call, so that call already sees it.
	 */
	NativeCore(long ptr) {
		handle = ptr;
		B();
	}

	private native void B();

	public native byte[] A();

	public native int a(String objectName, NativeKeyboardHandler input);

	public native int a(String objectName, String address, NativeKeyboardHandler input);

	public native int a(String objectName, String address, String methodName, String permission, byte[] data);

	public native String a(int func);

	public native String a(int num, String val);

	public native String a(int id, String title, String author, String album, String genre, String yearStr, String trackStr, boolean isVideo);

	public native String a(long val, int state);

	public native String a(String url);

	public native void a();

	public native void a(int first, int second);

	public native void a(int id, String first, String second);

	public native void a(int id, String first, String second, int value, boolean flag);

	public native void a(int id, String first, String second, String third, String fourth, String fifth, String sixth,
			String seventh, String eighth, boolean flag);

	public native void a(int id, String text, boolean flag, NativePermissionHandler handler);

	public native void a(long first, long second);

	public native void a(long val, boolean sts);

	public native void a(NativeListener listener, int code);

	public native void a(NativeTabHost tab);

	public native void a(SignalDispatcher dispatcher);

	public native void a(NativeDownloadManager downloadManager, String path, boolean missHint, boolean mimeHint);

	public native void a(NativeDownloadManager downloadManager, boolean noResume, boolean noUnzip);

	public native void a(NativeLayerControl layer);

	public native void a(NativePlayerControl player);

	public native void a(NativeImageDecoder imageDecoder, int param);

	public native void a(NativeTask task);

	public native void a(NativeInputPump inputPump);

	public native void a(NativeFocusHandler focusHandler);

	public native void a(String url, int encoding);

	public native void a(String url, String urlOrig, String params);

	public native void a(String first, String second, String third, String fourth);

	public native void a(String requestId, String mime, String method, boolean first, boolean second, String postData, byte[] data);

	public native void a(String url, boolean flag);

	public native void a(boolean flag);

	public native void a(byte[] data);

	public native boolean a(long val);

	public native int b(long domNodeImpl1, long domNodeImpl2);

	public native int b(String objectName, String address, NativeKeyboardHandler input);

	public native long b(long val);

	public native long b(String url);

	public native String b(int reason);

	public native String b(int num, String val);

	public native void b();

	public native void b(SignalDispatcher dispatcher);

	public native void b(boolean flag);

	public native int c();

	public native int c(String objectName, String address, NativeKeyboardHandler input);

	public native String c(int reason);

	public native void c(long val);

	public native String d(long val);

	public native boolean d(int page);

	public native int[] d();

	public native String e(long val);

	public native void e();

	public native boolean e(int mime);

	public native String f(long val);

	public native void f(int linkCount);

	public native int[] f();

	public native String g(int func);

	public native boolean g(long domNodeImpl);

	public native int[] g();

	public native String h(int fromIndex);

	public native void h();

	public native boolean h(long domNodeImpl);

	public native int i();

	public native String i(int value);

	public native void i(long domNodeImpl);

	public native long j(int index);

	public native void j();

	public native String k(int index);

	public native void k();

	public native void l(int languageId);

	public native boolean l();

	public native long m(int enteredTextSerial);

	public native byte[] m();

	public native void n();

	public native void n(int optn);

	public native void o();

	public native void o(int pageLoadStatus);

	public native void p();

	public native void p(int value);

	public native void q();

	public native void q(int value);

	public native String r();

	public native boolean r(int reason);

	public native String s();

	public native void s(int value);

	public native String t();

	public native long u();

	public native long v();

	public native void w();

	public native void x();

	public native boolean y();

	public native void z();

	/** Registers a listener with the core; each overload reaches the native for its type. */
	public final void addListener(NativeTabHost listener) {
		a(listener);
	}

	public final void addListener(NativeTask listener) {
		a(listener);
	}

	public final void addListener(NativeInputPump listener) {
		a(listener);
	}

	public final void addListener(NativeFocusHandler listener) {
		a(listener);
	}

	/** The ids of the core's chromes, oldest first. */
	public final int[] getChromeIds() {
		return d();
	}

	// ---- search engines ----------------------------------------------------------------------
	// The core keeps the engine list; SearchEngineListController hears of its changes.

	/** Registers the controller that the core tells of engine changes. */
	public final void addEntryListener(NativePlayerControl listener) {
		a(listener);
	}

	/**
	 * Builds an engine's search URL for a query; the core answers through the listener's
	 * openSourceWithType or openRemote. normalMode is false for private tabs.
	 */
	public final void renameEntry(int id, String path, String query, int value, boolean normalMode) {
		a(id, path, query, value, normalMode);
	}

	/** Asks an engine for suggestions for a query; the core answers through callback. */
	public final void fetchEntryItems(int id, String query, boolean isPrivate, NativePermissionHandler callback) {
		a(id, query, isPrivate, callback);
	}

	public native void addSearchEngine(String key, String url, String suggestUrl, boolean isDefault,
			boolean isProtected, String name, byte[] icon);

	public native void addEntry(String name, String key, String uuid, String url, byte[] icon);

	public native void removeEntry(int id);

	public native String getEntryName(int id);

	public native String getEntryPath(int id);

	public native String getEntryIconPath(int id);

	public native boolean isEntryEnabled(int id);

	public native boolean isEntryPinned(int id);

	public native int getCurrentEntryId();

	public native int getSelectedId();

	public native int[] getEngineIds();

	/** A handle of the engine, valid until freeEngines. */
	public native long getEngine(int id);

	public native void freeEngines();

	// ---- reminders ---------------------------------------------------------------------------
	// The core keeps the reminders; ReminderDialogHelper shows the first one that is due.

	public native int getReminderCount();

	/** The id of the reminder at index. */
	public final long getReminderId(int index) {
		return j(index);
	}

	public final long getReminderTime(long id) {
		return b(id);
	}

	/** Text 0 to 3: title, message, positive and negative label; 4: the URL to open. */
	public final String getReminderText(long id, int which) {
		return a(id, which);
	}

	public final boolean isReminderActive(long id) {
		return a(id);
	}

	public final void setReminderDueTime(long id, long time) {
		a(id, time);
	}

	public final void dismissReminder(long id) {
		c(id);
	}

	public native void resetReminder();

	// ---- pushed content ----------------------------------------------------------------------

	/** The item sizes that pushed speed-dial content is made for. */
	public final void setItemSize(int size, int computedSize) {
		a(size, computedSize);
	}

	public final void setLayerControl(NativeLayerControl control) {
		a(control);
	}

	/** Hands the core the ad configuration and its channel version. */
	public native void setAdConfig(AdConfigBridge bridge, int version);

	/** Stops the core. */
	public native void shutdown();

	/** Whether the core has a feature turned on, by index. */
	public native boolean isFeatureEnabled(int feature);

	/** Whether the core has started. */
	public native boolean isStarted();

	/** The text to show for a URL that has no title. */
	public final String resolveUrl(String url) {
		return a(url);
	}

	/** The saved login for a form or an HTTP auth origin, as a handle; null when there is none. */
	public native String findCredential(int type, String origin, String action, String scheme, String path,
			String submitField, String userField, String passwordField);

	public native void saveCredential(int type, String origin, String action, String scheme, String path,
			String submitField, String host, String userField, String realm, String passwordField);

	public final String getCredentialHost(int type, String handle) {
		return a(type, handle);
	}

	public final String getCredentialRealm(int type, String handle) {
		return b(type, handle);
	}

	// ---- shortcuts ---------------------------------------------------------------------------
	// The core keeps the shortcuts; ShortcutProvider offers them as suggestions in store order.

	public native int[] getShortcutIds();

	public native String getShortcutTitle(int id);

	public native String getShortcutUrl(int id);
}
