/*
 * Mutable state of a stepped progress animation; WaveProgressStep increments stepsDone while
 * moving the fill toward targetProgress.
 */
package unnamed;

final class ProgressAnimation {
    final WelcomeFragment owner;
    final float targetProgress;
    int stepsDone;
    final int totalSteps;

    public ProgressAnimation(WelcomeFragment welcomeFragment, int i, float f) {
        this.owner = welcomeFragment;
        this.totalSteps = i;
        this.targetProgress = f;
    }
}
