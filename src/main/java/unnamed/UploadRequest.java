package unnamed;

/**
 * POST request that carries the share JSON as its body, with a JSON content type. Both outcomes
 * are handed to ShareUploader.handler as tasks rather than handled where the request reports them.
 */
final class UploadRequest extends RequestTask {

    final ShareUploader owner;
    private String body;

    UploadRequest(ShareUploader owner, String url, String body) {
        super(url, null, HttpMethods.POST);
        this.owner = owner;
        this.body = body;
    }

    @Override
    protected final boolean isNetworkAllowed() {
        return false;
    }

    @Override
    protected final boolean onSuccess(HttpResponse response) {
        byte[] bytes = response.getBody();
        ShareUploader.handler.post(new UploadResponseTask(this, bytes));
        return true;
    }

    @Override
    protected final void onFailure(boolean isHttpCode, String statusLine) {
        // The status arguments are not passed on, so every failure is reported the same way.
        ShareUploader.handler.post(new UploadErrorTask(this));
    }

    @Override
    protected final void applyHeaders(HttpRequest request) {
        super.applyHeaders(request);
        request.addHeader("Content-Type", "application/json");
        request.setBody(body);
    }
}
