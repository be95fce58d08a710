/*
 * Runs a FetchRequest as a RequestTask and reports its progress back to the request. applyHeaders
 * copies the upload body and extra headers onto the outgoing request. onSuccess and onOtherStatus
 * handle a response the same way: they post the status and headers, stream the body in chunks,
 * then post completion. onFailure posts a failure instead.
 */
package unnamed;

import com.opera.android.net.FetchRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FetchRequestConnection extends RequestTask {
	final FetchRequest request;
	/**
	 * When true, every redirect is refused, though its target is still posted to the request
	 * first.
	 */
	private final boolean noRedirects;

	public FetchRequestConnection(FetchRequest request, String url, boolean noRedirects) {
		super(url, null, FetchRequest.getMethodType(request));

		this.request = request;
		this.noRedirects = noRedirects;
	}

	@Override
	protected final boolean isRetryable() {
		return true;
	}

	@Override
	protected final void applyHeaders(HttpRequest req) {
		super.applyHeaders(req);

		if (FetchRequest.getUploadData(request) != null) {
			if (FetchRequest.getUploadContentType(request) != null) {
				req.addHeader("Content-Type", FetchRequest.getUploadContentType(request));
			}
			req.setBody(FetchRequest.getUploadData(request));
		}
		if (FetchRequest.getExtraRequestHeaders(request) != null) {
			Set<Map.Entry<String, String>> headers = FetchRequest.getExtraRequestHeaders(request).entrySet();
			for (Map.Entry<String, String> header : headers) {
				req.addHeader(header.getKey(), header.getValue());
			}
		}
	}

	@Override
	protected final boolean onSuccess(HttpResponse resp) throws IOException {
		// Headers are flattened to alternating name and value, one pair per value: a header with
		// values a and b gives name, a, name, b.
		List<String> headers = new ArrayList<String>();
		for (Map.Entry<String, List<String>> header : resp.getHeaders().entrySet()) {
			for (String value : header.getValue()) {
				headers.add(header.getKey());
				headers.add(value);
			}
		}
		// Integer division marks any 3xx as a redirect: 302 / 100 is 3, while 404 / 100 is 4.
		FetchRequest.postStarted(request, resp.getStatus(), resp.getStatus() / 100 == 3,
				headers.toArray(new String[]{}));

		InputStream is = null;
		try {
			is = resp.getBodyStream();
			if (is != null) {
				FetchRequest.postExpect(request, resp.getContentLength());

				byte[] data = new byte[2048];
				int len;
				while ((len = is.read(data)) >= 0) {
					FetchRequest.postReceived(request, data, len);
				}
			}
			// Reached even when there is no body stream; an exception from read skips it.
			FetchRequest.postFinished(request);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}

		return true;
	}

	@Override
	protected final boolean onOtherStatus(HttpResponse resp) throws IOException {
		// Non-success statuses are delivered like successes, not as failures.
		return onSuccess(resp);
	}

	@Override
	protected final void onFailure(boolean isCancel, String abortReason) {
		FetchRequest.postFailed(request);
	}

	@Override
	protected final boolean isRedirectAllowed(URI redirectUri) {
		FetchRequest.postStringMessage(request, redirectUri.toString());
		return !noRedirects;
	}

}
