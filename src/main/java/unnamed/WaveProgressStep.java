/*
 * Runs one step of a ProgressAnimation, moving the wave fill an equal share of the remaining
 * distance so the last step lands exactly on the target.
 */
package unnamed;

import com.opera.android.custom_views.WaveView;

final class WaveProgressStep implements Runnable {
    final ProgressAnimation step;
    final WelcomeFragment owner;

    WaveProgressStep(WelcomeFragment welcomeFragment, ProgressAnimation progressAnimation) {
        this.owner = welcomeFragment;
        this.step = progressAnimation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        float progress;
        WaveView waveView = this.owner.waveView;
        ProgressAnimation progressAnimation = this.step;
        // Remaining steps are counted before the increment: total 4, target 0.8 and fill 0.4 give
        // 0.5, 0.6, 0.7, then exactly 0.8, when each animation finishes before the next step.
        int i = progressAnimation.totalSteps - progressAnimation.stepsDone;
        progressAnimation.stepsDone++;
        if (i == 1) {
            progress = progressAnimation.targetProgress;
        } else {
            float current = progressAnimation.owner.waveView.getProgress();
            progress = current + ((progressAnimation.targetProgress - current) / i);
        }
        waveView.animateProgress(progress, 1000, false);
    }
}
