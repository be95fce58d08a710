package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

/**
 * A debugging aid: counts the frames a view draws and logs its frame rate about once a second.
 * Views use it only while {@link #enabled} is set.
 */
public final class DebugOverlay {
    public static boolean enabled = false;

    private final String name;
    private final View view;
    private long windowStart;
    private int frames;

    public DebugOverlay(String name, View view) {
        this.name = name;
        this.view = view;
    }

    /** Counts one drawn frame. */
    public void onFrame() {
        long now = SystemClock.uptimeMillis();
        if (frames == 0) {
            windowStart = now;
        }
        frames++;
        long elapsed = now - windowStart;
        if (elapsed >= 1000) {
            Log.d("DebugOverlay", name + " " + view.getWidth() + "x" + view.getHeight() + ": "
                    + (frames * 1000 / elapsed) + " fps");
            frames = 0;
        }
    }
}
