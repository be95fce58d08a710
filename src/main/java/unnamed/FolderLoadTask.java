/*
 * Loads items from ActivityHelper.queryItems on an AsyncTask background thread and lets other
 * threads block until they are ready. load stores the list before releasing the one-shot latch, so
 * getResult waits for it and returns immediately on later calls. An interrupt while waiting yields
 * a new empty list instead.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class FolderLoadTask extends AsyncTask {
    private List result;
    CountDownLatch latch = new CountDownLatch(1);
    private final Context context;

    FolderLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        load();
        return null;
    }

    final void load() {
        this.result = ActivityHelper.queryItems(this.context);
        this.latch.countDown();
    }

    public final List getResult() {
        try {
            this.latch.await();
        } catch (InterruptedException e) {
            return new ArrayList<>();
        }
        return this.result;
    }
}
