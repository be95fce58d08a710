package unnamed;

/**
 * Every method is native and overloads share one-letter names. Changing a parameter list changes
 * which JNI symbol gets bound.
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

	public native void a(NativeTab tab);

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
}
