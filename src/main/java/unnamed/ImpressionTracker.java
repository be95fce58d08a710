package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Logs at most one impression per ad response, once a delayed check finds the ad viewable;
 * subclasses act in onImpression.
 */
public abstract class ImpressionTracker {

	/**
	 * The time window we'll wait for a check.
	 */
	private final long delayMillis;

	/**
	 * The handler we're going to use to periodically check for impressions.
	 */
	private final Handler handler;

	/**
	 * The runnable we use to periodic check for impressions.
	 */
	private final Runnable impressionRunnable = new ImpressionTask(this);

	/**
	 * The Android context.
	 */
	private Context context;

	/**
	 * The current {@link AdResponse} that we're tracking impressions for.
	 */
	protected AdResponse adResponse;

	/**
	 * The {@link ViewabilityChecker} we'll use to check if the current ad is viewable or not.
	 */
	protected final ViewabilityChecker viewabilityChecker;

	/**
	 * Set as soon as we log an impression for the current ad response so that pending
	 * impression checks don't log it again.
	 */
	private volatile boolean impressionLogged;

	/**
	 * Flag to keep track if we've scheduled an impression check in the handler, so that we
	 * don't schedule additional checks if scheduleImpression() is called multiple times.
	 */
	volatile boolean scheduled;

	/**
	 * Creates an ImpressionTracker with the given <code>viewabilityChecker</code>.
	 *
	 * @param viewabilityChecker the {@link ViewabilityChecker}
	 * @param context the Android context
	 */
	public ImpressionTracker(ViewabilityChecker viewabilityChecker, Context context) {
		this.context = context;
		this.viewabilityChecker = viewabilityChecker;
		// One second between checks; an ad that is not viewable is re-checked every second until
		// it is viewable or the check is cancelled.
		this.delayMillis = 1000; // DateUtils#SECOND_IN_MILLIS
		// Handler() binds to the calling thread's Looper, so construct this on a thread that has
		// one; checks then run on that thread.
		this.handler = new Handler();
	}

	/**
	 * Sets the new {@link AdResponse} and resets the impression tracking state.
	 *
	 * @param adResponse the new {@link AdResponse}
	 */
	public final void setAdResponse(AdResponse adResponse) {
		// Clearing both flags lets the new response be scheduled and logged once.
		handler.removeCallbacks(impressionRunnable);
		this.adResponse = adResponse;
		impressionLogged = false;
		scheduled = false;
	}

	/**
	 * Schedules a delayed impression check.
	 */
	public final synchronized void scheduleImpression() {
		// Only schedule a new impression check if:
		//
		//   1) We haven't already logged an impression for the current ad response
		//   2) We haven't already scheduled an impression check from a previous call to this method
		//      (indicated by the scheduled flag)
		//   3) There is an ad response available
		//
		if (!impressionLogged && !scheduled && adResponse != null) {
			// The scheduled flag keeps this method from posting the same runnable again while one
			// post is pending.
			handler.postDelayed(impressionRunnable, delayMillis);
			// Flag handler as currently processing our impression
			//
			scheduled = true;
		}
	}

	/**
	 * Cancels a scheduled impression check.
	 */
	public final synchronized void cancelScheduled() {
		// Only remove impression callbacks in the handler if the handler is processing them
		//
		if (scheduled) {
			// Removes every pending post of this runnable from the handler.
			handler.removeCallbacks(impressionRunnable);
			scheduled = false;
		}
	}

	/**
	 * Checks the viewability of the current ad and logs an impression if viewable.
	 */
	public final synchronized void checkImpression() {
		// There may be no ad response to track, e.g. if a check was still queued after the
		// ad response was reset
		//
		if (adResponse == null) {
			return;
		}

		// Don't log impressions for the same ad twice
		//
		if (impressionLogged) {
			return;
		}

		// If we're tracking the ad's viewability, check to make sure it's viewable before
		// logging an impression
		//
		if (viewabilityChecker != null && !viewabilityChecker.isViewable()) {
			// Not viewable yet, so retry after another delay. ImpressionTask clears scheduled
			// before calling here, so this reposts.
			scheduleImpression();
			return;
		}

		if (viewabilityChecker != null) {
			// Tracking stops once the impression is about to be logged for this response.
			viewabilityChecker.stopTracking();
		}

		// Log the impression
		//
		onImpression();
		// Set only after onImpression returns; if it throws, the flag stays false and a later
		// check may log again.
		impressionLogged = true;

		CommonHelpers.log("ImpressionTracker", "Impression logged");
	}

	/**
	 * Callback when an impression occurs.
	 * <p/>
	 * The actual checking logic is done in checkImpression().
	 */
	protected abstract void onImpression();

}
