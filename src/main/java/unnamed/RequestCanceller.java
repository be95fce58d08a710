package unnamed;

/**
 * The cancel action of a RequestTask run by NativeHttp: drops its native request.
 */
final class RequestCanceller implements Runnable {
    final NativeHttp http;
    final NetworkRequest request;

    RequestCanceller(NativeHttp http, NetworkRequest request) {
        this.http = http;
        this.request = request;
    }

    @Override
    public final void run() {
        request.cancel();
    }
}
