package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that forwards message 1 to its owner
 */
final class MessageHandler2 extends Handler {

    final HandlerOwner owner;

    MessageHandler2(HandlerOwner owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * Called when a message is received
     * 
     * @param message
     *            to process
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            owner.processPendingMessage();
            break;

        default:
            super.handleMessage(message);
        }
    }

}
