/*
 * Callback for GcmTokenManager's delayed expiry message. Code 1 reruns scheduleExpiry, which
 * either waits again or fetches a new token; other codes are returned unhandled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class TokenMessageHandler implements Handler.Callback {
  final GcmTokenManager owner;

  TokenMessageHandler(GcmTokenManager owner) {
    this.owner = owner;
  }

  @Override
  public final boolean handleMessage(Message message) {
    switch (message.what) {
      case 1:
        owner.scheduleExpiry();
        return true;
      default:
        return false;
    }
  }
}
