/*
 * Scrolls a view continuously while a drag sits at an edge. onEdgeReached starts the animator,
 * each animation frame turns elapsed play time into pixels sent to the ScrollListener, and
 * onDragEnd cancels it and builds a fresh animator for the next drag. During the first cycle the
 * rate is scaled by the animated value; after the first repeat it runs at full rate. Fractions of
 * a pixel carry over between frames in pendingScroll.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;

public final class AutoScroller
		implements EdgeDragListener, AnimatorListener, AnimatorUpdateListener {

	/**
	 * Play time already turned into scroll; each frame measures its delta from this value.
	 */
	private long lastTime = 0;
	private float pendingScroll;

	private ValueAnimator animator;
	private boolean reverse;
	private boolean animating;

	private final ScrollListener listener;

	public AutoScroller(final ScrollListener listener) {
		this.listener = listener;

		configureAnimator(150, 1000);
	}

	private void configureAnimator(long delay, long duration) {
		this.animator = ValueAnimator.ofFloat(new float[] {
				0f, 1f
		});

		this.animator.setStartDelay(delay);
		this.animator.setDuration(duration);
		this.animator.setInterpolator(new AccelerateInterpolator());
		this.animator.setRepeatMode(1);
		this.animator.setRepeatCount(-1);

		this.animator.addUpdateListener(
				(AnimatorUpdateListener) this);

		this.animator.addListener(
				(AnimatorListener) this);

		// A fresh animator always starts in the scaled phase.
		this.animating = true;
	}

	// EdgeDragListener

	@Override
	public void onEdgeReached(boolean reverse) {
		if (!animator.isStarted()) {
			this.animator.start();
		}

		// Set on every call, so the direction can flip while the animator keeps running.
		this.reverse = reverse;
	}

	@Override
	public void onDragEnd() {
		if (this.animator.isStarted()) {
			this.animator.cancel();
			// The old animator's delay and duration are read before the field is replaced, so the
			// new one keeps the same timing.
			this.configureAnimator(this.animator.getStartDelay(), this.animator.getDuration());
		}
	}

	// AnimatorUpdateListener

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		final long timeDelta = animation.getCurrentPlayTime() - lastTime;
		// 3000 pixels per second: a 16 ms frame gives 48 pixels, or 12 at an animated value of
		// 0.25.
		float scrollDelta = (3000f * (timeDelta)) / 1000f;

		if (animating) {
			scrollDelta *= (Float) animation.getAnimatedValue();
		}

		pendingScroll += scrollDelta;

		// Only whole steps of at least two pixels are sent; e.g. 2.7 scrolls 2 and leaves 0.7
		// pending.
		if (pendingScroll >= 2.0f) {
			int scrollAmount = (int) pendingScroll;

			pendingScroll -= scrollAmount;

			listener.scrollBy(reverse ? -scrollAmount : scrollAmount);
		}

		lastTime += timeDelta;
	}

	// AnimatorListener

	@Override
	public void onAnimationCancel(AnimatorBase animation) {
		onAnimationEnd(animation);
	}

	@Override
	public void onAnimationEnd(AnimatorBase animation) {
		this.pendingScroll = 0f;
		this.lastTime = 0;
	}

	@Override
	public void onAnimationRepeat(AnimatorBase animation) {
		this.animating = false;
		// Moves the reference back by one duration, e.g. 1000 with a 1000 ms duration becomes 0.
		this.lastTime -= this.animator.getDuration();
	}

	@Override
	public void onAnimationStart(AnimatorBase animation) {

		this.animating = true;
	}
}
