/*
 * Applies request progress messages on the looper's thread, holding the request's lock for each
 * one. Code 0 records status, response code and headers. Codes 1 to 3 pass on an expected length,
 * a data chunk or completion. Code 4 resets the response and marks failure, and 5 stores a new
 * URL; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.opera.android.net.FetchRequest;

public final class FetchRequestHandler extends Handler {
	final FetchRequest request;

	public FetchRequestHandler(FetchRequest request, Looper looper) {
		super(looper);
		this.request = request;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				synchronized (FetchRequest.getLock(request)) {
					// A nonzero arg2 sets status 2; zero sets status 0.
					FetchRequest.setStatus(request, msg.arg2 == 0 ? 0 : 2);
					FetchRequest.setResponseCode(request, msg.arg1);
					FetchRequest.setResponseHeaders(request, (String[]) msg.obj);
					// A request id of 0 skips the native call, but the state set above is still
					// recorded.
					if (FetchRequest.getRequestId(request) != 0) {
						FetchRequest.callNativeStarted(request, FetchRequest.getRequestId(request));
					}
				}
				break;
			case 1:
				synchronized (FetchRequest.getLock(request)) {
					if (FetchRequest.getRequestId(request) != 0) {
						FetchRequest.callNativeExpect(request, FetchRequest.getRequestId(request), (Long) msg.obj);
					}
				}
				break;
			case 2:
				synchronized (FetchRequest.getLock(request)) {
					if (FetchRequest.getRequestId(request) != 0) {
						FetchRequest.callNativeReceived(request, FetchRequest.getRequestId(request), (byte[]) msg.obj);
					}
				}
				break;
			case 3:
				synchronized (FetchRequest.getLock(request)) {
					if (FetchRequest.getRequestId(request) != 0) {
						FetchRequest.callNativeFinished(request, FetchRequest.getRequestId(request));
					}
				}
				break;
			case 4:
				synchronized (FetchRequest.getLock(request)) {
					FetchRequest.setStatus(request, 3);
					FetchRequest.setResponseHeaders(request, (String[]) null);
					// Failure clears the headers and sets code -1 before native code is told.
					FetchRequest.setResponseCode(request, -1);
					if (FetchRequest.getRequestId(request) != 0) {
						FetchRequest.callNativeFailed(request, FetchRequest.getRequestId(request));
					}
				}
				break;
			case 5:
				synchronized (FetchRequest.getLock(request)) {
					FetchRequest.setUrl(request, (String) msg.obj);
				}
				break;
		}
	}

}
