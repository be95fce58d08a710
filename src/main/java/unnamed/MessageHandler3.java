package unnamed;

import android.os.Handler;
import android.os.Message;

final class MessageHandler3 extends Handler {
   private MessageHandler3() {}

   // Entry point used by the enclosing code in place of the private constructor.
   MessageHandler3(byte b) {
      this();
   }

   @Override
   public final void handleMessage(Message msg) {
      // Message 1 runs the background work and then sends message 2 to the main handler.
      if(msg.what == 1) {
         DiscoverSdk.processBackgroundWork();
         DiscoverSdk.mainHandler.sendEmptyMessage(2);
      }

   }
}
