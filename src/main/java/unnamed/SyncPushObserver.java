/*
 * Watches the app files directory for file creation and, when the created file is .syncpush, sends
 * message 0 to the controller's main-thread handler.
 */
package unnamed;

import android.content.Context;
import android.os.FileObserver;

public final class SyncPushObserver extends FileObserver {

  final SyncController controller;
  
  public SyncPushObserver(SyncController controller, Context ctx) {
    super(ctx.getFilesDir().getAbsolutePath(), FileObserver.CREATE);
    this.controller = controller;
  }

  @Override
  public final void onEvent(int event, String path) {
    // FileObserver reports paths relative to the watched directory, so the bare file name is
    // compared.
    if (event == FileObserver.CREATE && path.equals(".syncpush")) {
      controller.handler.sendEmptyMessage(0);
    }
  }

}
