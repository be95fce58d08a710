/*
 * Callback that GcmTokenManager invokes with the current token, which can be null.
 */
package unnamed;

public interface TokenListener {
  void onToken(String token);
}
