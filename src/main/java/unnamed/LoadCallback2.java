/*
 * Callback for a load that yields raw bytes, a resource handle, or a failure.
 */
package unnamed;

public interface LoadCallback2 {

    void onData(byte[] data);

    void onSuccess(ResourceHandle handle);

    void onFailure(boolean retryable, String errorMessage);
}
