/*
 * Hands each value queued on a WaveView to an IntCallback in list order, then clears the queue so
 * none is delivered twice.
 */
package unnamed;

import com.opera.android.custom_views.WaveView;

import java.util.List;

public final class WaveNotifyTask implements Runnable {

    final WaveView view;
    final IntCallback callback;

    public WaveNotifyTask(WaveView paramWaveView, IntCallback paramIntCallback) {
        view = paramWaveView;
        callback = paramIntCallback;
    }

    @Override
    public final void run() {
        for (Integer it : (List<Integer>) WaveView.pendingValues(view))
            callback.onValue(it);
        WaveView.pendingValues(view).clear();
    }

}
