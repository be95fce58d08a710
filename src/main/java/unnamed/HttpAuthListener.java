/*
 * Receives the outcome of an HTTP auth prompt: the entered credentials or a cancellation.
 */
package unnamed;

public interface HttpAuthListener {
    void onCancel();

    void onCredentials(String username, String password);
}
