/*
 * Creeps the wave view's fill toward a target: setTarget cancels any pending step and starts a new
 * cycle one second later, and each run nudges the fill and reposts itself until the target is
 * reached.
 */
package unnamed;

import android.os.Handler;

final class ProgressCreeper implements Runnable {
    private final Handler handler;
    private float target;
    final WelcomeFragment owner;

    private ProgressCreeper(WelcomeFragment welcomeFragment) {
        this.owner = welcomeFragment;
        // A no-argument Handler binds to the looper of the thread building this object, so steps
        // run on that thread.
        this.handler = new Handler();
    }

    ProgressCreeper(WelcomeFragment welcomeFragment, byte b) {
        this(welcomeFragment);
    }

    @Override // java.lang.Runnable
    public final void run() {
        float current = this.owner.waveView.getProgress();
        if (!(current >= this.target)) {
            // Each step adds at most 0.02 over 850 ms and repeats after 1000 ms: from 0.50 toward
            // 0.55 the fill goes 0.52, 0.54, then 0.55 and stops.
            this.owner.waveView.animateProgress(Math.min(this.target, 0.02f + current), 850, false);
            this.handler.postDelayed(this, 1000L);
        }
    }

    public final void setTarget(float f) {
        this.handler.removeCallbacks(this);
        this.target = f;
        if (this.owner.waveView.getProgress() < this.target) {
            this.handler.postDelayed(this, 1000L);
        }
    }
}
