package unnamed;

import android.os.Handler;
import android.os.Looper;

final class HandlerThreadWorker extends Thread {
   public Handler handler;

   private HandlerThreadWorker() {}

   // Entry point used by the enclosing code in place of the private constructor.
   HandlerThreadWorker(byte b) {
      this();
   }

   @Override
   public final void run() {
      Looper.prepare();
      // handler stays null until this thread has prepared its looper, so posts must wait until it
      // is set.
      this.handler = new MessageHandler3((byte) 0);
      Looper.loop();
   }
}
