/*
 * Runs the first-start welcome screen around a WaveView progress animation. startWave sets the
 * wave and asks for stage callbacks at 0, 50 and 100. onValue answers each stage by showing text
 * or buttons and by scheduling finer steps through AdScheduler and stageHandler. When
 * errorRunnable fires or onCreateView finds a failure flag, showErrorState freezes the wave and
 * turns the continue button into OK or retry. progress and both flags survive view recreation and
 * saved state.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.opera.android.custom_views.WaveView;
import com.opera.android.mini.R;

public final class WelcomeFragment extends EulaIntroFragment implements IntCallback {

	/** Progress below which the wave is nudged forward by the first fine steps */
	private static final float finishedProgressThreshold = 0.5F;

	/** Whether the error state is shown */
	private boolean finishing;

	/** Current progress */
	float progress;

	/** Whether pushing content failed */
	boolean pushFailed;

	/** Whether decompression failed */
	boolean decompressFailed;

	/**
	 * Created and registered in onCreateView, then unregistered and cleared in onDestroyView, so
	 * one subscriber exists per view.
	 */
	private UpgradeEventHandler busSubscriber;

	/** The progress wave */
	WaveView waveView;

	Button continueButton;

	TextView welcomeText;

	private View infoText;

	/** Controls the progress of the wave in finer steps between wave stages */
	final ProgressCreeper stageHandler;
	private final Handler handler;
	private final Runnable delayedNudge;
	private final Runnable errorRunnable;
	/**
	 * Latest WaveProgressStep from scheduleSteps, kept so onDestroyView and showErrorState can
	 * cancel it; it is cleared when stage 50 or 100 is reached.
	 */
	private Runnable pendingStage;

	public WelcomeFragment() {
		stageHandler = new ProgressCreeper(this, (byte) 0);
		handler = new Handler();
		// Runs 500 ms after stage 0 and rechecks progress. Below 0.5 it schedules three steps with
		// target 0.5, since 131096 has bits 8, 16 and 131072 set, and points stageHandler at 0.48.
		delayedNudge = new Runnable() {
			@Override
			public final void run() {
				if (progress < WelcomeFragment.finishedProgressThreshold) {
					scheduleSteps(131096, WelcomeFragment.finishedProgressThreshold);
					stageHandler.setTarget(.48F);
				}
			}
		};

		// Scheduled in onCreate and cancelled in onDestroyView. Without a view it only sets
		// decompressFailed, which onCreateView later turns into the error state.
		errorRunnable = new Runnable() {
			@Override
			public final void run() {
				decompressFailed = true;
				if (waveView != null) {
					showErrorState();
				}
			}
		};
	}

	// --------------------
	// Fragment lifecycle
	// --------------------

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			progress = savedInstanceState.getFloat("initialProgress");
			pushFailed = savedInstanceState.getBoolean("pushFailed");
			decompressFailed = savedInstanceState.getBoolean("decompressFailed");
		} else {
			progress = 0.0F;
			pushFailed = false;
			decompressFailed = false;
		}
		AdScheduler.schedule(errorRunnable, 65536);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		busSubscriber = new UpgradeEventHandler(this, (byte) 0);
		EventBus.register(busSubscriber);
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		waveView = (WaveView) rootView.findViewById(R.id.wave);
		continueButton = (Button) rootView.findViewById(R.id.continue_button);
		welcomeText = (TextView) rootView.findViewById(R.id.welcome_text);
		infoText = rootView.findViewById(R.id.info_text);
		// A loaded language pack or either failure flag skips the wave stages: the wave is set to
		// the saved progress and the error state is shown.
		if (LanguagePackManager.isLoaded() || pushFailed || decompressFailed) {
			waveView.setProgress(progress);
			showErrorState();
		} else {
			startWave();
		}
		updateButtonMargins();
		return rootView;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		float theProgress;
		// waveView is null only before the first onCreateView; until then the restored or zero
		// field value is saved instead.
		if (waveView != null) {
			theProgress = waveView.getProgress();
		} else {
			theProgress = progress;
		}
		outState.putFloat("initialProgress", theProgress);
		outState.putBoolean("pushFailed", pushFailed);
		outState.putBoolean("decompressFailed", decompressFailed);
	}

	@Override
	public final void onDestroyView() {
		// Progress is read before setProgressListener(null, null) so a later onCreateView resumes from it.
		// Every callback scheduled for this view is then dropped.
		progress = waveView.getProgress();
		EventBus.unregister(busSubscriber);
		busSubscriber = null;
		handler.removeCallbacks(delayedNudge);
		waveView.setProgressListener(null, null);
		if (pendingStage != null) {
			AdScheduler.cancel(pendingStage);
		}
		AdScheduler.cancel(errorRunnable);
		// Cleared so that a recreated view can show the error state again, since showErrorState
		// does nothing while finishing is true.
		finishing = false;
		super.onDestroyView();
	}

	// --------------------
	// View callbacks
	// --------------------

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		updateButtonMargins();
	}

	// --------------------
	// Animation callbacks
	// --------------------

	/**
	 * Handles the stages the wave progresses through
	 */
	@Override
	public final void onValue(int value) {
		switch (value) {
			case 0:
				welcomeText.setVisibility(0);
				// Outside onCreate, progress changes only in showErrorState and onDestroyView, so
				// it holds the value this view started from; 0 means a fresh start, and only then
				// does the text animate in.
				if (progress == 0.0F) {
					Context context = welcomeText.getContext();
					int resourceId = R.animator.overgrow_fade_in;
					AnimatorBase animator = ActivityHelper.loadAnimator(context, resourceId);
					animator.setTarget(welcomeText);
					animator.start();
				}
				if (progress < finishedProgressThreshold) {
					handler.postDelayed(delayedNudge, 500L);
				}
				break;
			case 50:
				pendingStage = null;
				if (progress < 1.0F) {
					// 2048 has a single set bit, so exactly one step is scheduled, with target
					// 1.0, while stageHandler targets 0.8.
					scheduleSteps(2048, 1.0F);
					stageHandler.setTarget(.8F);
				}
				break;
			case 100:
				pendingStage = null;
				AdScheduler.signal(0x40000);
				// A start at 1.0 already showed both views in startWave, so the fade-ins are
				// skipped.
				if (progress < 1.0F) {
					Resources resources = getResources();
					int duration = resources.getInteger(R.integer.fade_in_text_duration);
					fadeIn(continueButton, duration, duration);
					// The info text waits twice the duration, so it starts as the button's fade
					// ends: with 300, the button fades from 300 to 600 ms and the info text from
					// 600 to 900.
					fadeIn(infoText, duration, duration * 2);
				}
				break;
		}
	}

	// --------------------
	// On click
	// --------------------

	@Override
	public final void onClick(View view) {
		// The continue button acts as OK or retry only in the error state; any other click goes to
		// the base class.
		if (view == continueButton && finishing) {
			if (decompressFailed) {
				System.exit(0);
			} else {
				// Retry path: the EULA text replaces the error message and the button fades out.
				// It then gets its normal label and becomes invisible (4) until stage 100 fades it
				// in.
				finishing = false;
				showMessage(getEulaText(getResources()));
				int fadeTime = getResources().getInteger(R.integer.fade_in_text_duration);
				final ViewPropertyAnimator animation = fadeOut(continueButton, fadeTime);
				animation.setListener(new SimpleListener() {
					@Override
					public final void onAnimationEnd(AnimatorBase animator) {
						animation.setListener((AnimatorListener) null);
						continueButton.setText(getResources().getString(R.string.continue_button));
						continueButton.setVisibility(4);
					}
				});

				startWave();
				if (pushFailed) {
					pushFailed = false;
					PushContentManager.handlePushContent(getResources());
				}
				if (LanguagePackManager.isLoaded()) {
					LanguagePackManager.load(continueButton.getContext());
				}
			}
		} else {
			super.onClick(view);
		}
	}

	// --------------------
	// Internals
	// --------------------

	private void startWave() {
		if (progress > 0.0F) {
			// A resumed wave keeps its progress. At exactly 1.0, onValue skips the stage-100
			// fade-ins, so the button and info text are shown here instead.
			waveView.setProgress(progress);
			if (progress == 1.0F) {
				continueButton.setVisibility(0);
				infoText.setVisibility(0);
			}
		} else {
			waveView.setProgress(0.15F);
		}
		waveView.setProgressListener(this, new int[] { 0, 50, 100 });
	}

	private void updateButtonMargins() {
		Resources resources = getResources();
		// Orientation 1 is Configuration.ORIENTATION_PORTRAIT; padRes holds a portrait flag first
		// and then the dimension id.
		int padRes = resources.getConfiguration().orientation != 1 ? 0 : 1;
		if (padRes != 0) {
			padRes = R.dimen.start_welcome_button_pad_portrait;
		} else {
			padRes = R.dimen.start_welcome_button_pad_landscape;
		}
		int pad = resources.getDimensionPixelSize(padRes);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) continueButton.getLayoutParams();
		layoutParams.topMargin = pad;
		layoutParams.bottomMargin = pad;
		continueButton.setLayoutParams(layoutParams);
	}

	final void showErrorState() {
		if (!finishing) {

			// Set first so that later calls, for example errorRunnable after onCreateView already
			// showed the error, do nothing until onClick or onDestroyView resets it.
			finishing = true;
			// No more fine steps if the download fails
			if (pendingStage != null) {
				AdScheduler.cancel(pendingStage);
				pendingStage = null;
			}
			handler.removeCallbacks(delayedNudge);
			stageHandler.setTarget(0.0F);
			waveView.setProgressListener(this, (int[]) null);
			// Captures the frozen progress so that a retry's startWave resumes from it.
			progress = waveView.getProgress();
			final int resId;
			// A decompression failure offers OK, which ends the process in onClick; otherwise the
			// button offers retry.
			if (decompressFailed) {
				showMessage(getString(R.string.welcome_no_space, getString(R.string.app_name_title)));
				resId = R.string.ok_button;
			} else {
				showMessage(getString(R.string.unable_to_connect_error));
				resId = R.string.retry_button;
			}
			Resources resources = getResources();
			int duration = resources.getInteger(R.integer.fade_in_text_duration);
			fadeIn(continueButton, duration, 0);
			continueButton.setText(getResources().getString(resId));
		}
	}

	private void showMessage(final String text) {
		final Resources resources = getResources();
		final int duration = resources.getInteger(R.integer.fade_in_text_duration);
		final Runnable runnable = new Runnable() {
			@Override
			public final void run() {
				welcomeText.setText(text);
				fadeIn(welcomeText, duration, 0);
			}
		};

		// Hidden text is made visible and gets the new text at once. Visible text fades out first,
		// and ClearAnimationEndAction is given the runnable that sets and fades in the new text.
		if (welcomeText.getVisibility() != 0) {
			welcomeText.setVisibility(0);
			runnable.run();
		} else {
			final ViewPropertyAnimator out = fadeOut(welcomeText, duration);
			out.setListener(new ClearAnimationEndAction(this, out, runnable));
		}
	}

	/** Schedules one fine progress step for each bit set in minorStages */
	private void scheduleSteps(int minorStages, float scheduledProgress) {
		int mSchedule = minorStages;
		int stageCount;
		// Counts set bits by clearing the lowest one on each pass: 131096 has three, so
		// ProgressAnimation receives 3 and the target.
		for (stageCount = 0; mSchedule != 0; stageCount++) {
			mSchedule &= mSchedule - 1;
		}
		ProgressAnimation values = new ProgressAnimation(this, stageCount, scheduledProgress);
		pendingStage = new WaveProgressStep(this, values);
		mSchedule = minorStages;
		while (mSchedule != 0) {
			// -x & x isolates the lowest set bit, so for 131096 the one WaveProgressStep is
			// scheduled under 8, then 16, then 131072.
			int stage = -mSchedule & mSchedule;
			AdScheduler.schedule(pendingStage, stage);
			mSchedule &= ~stage;
		}
	}

	private static ViewPropertyAnimator fadeIn(View view, int duration, int startDelay) {
		return animateAlpha(view, 0.0F, 1.0F, duration, startDelay);
	}

	private static ViewPropertyAnimator fadeOut(View view, int duration) {
		return animateAlpha(view, 1.0F, 0.0F, duration, 0);
	}

	private static ViewPropertyAnimator animateAlpha(View v, float fromAlpha, float toAlpha, int duration, int startDelay) {
		// Alpha is set before visibility, so a fade-in starts transparent. After a fade-out the
		// view stays visible at alpha 0 unless the caller hides it.
		ActivityHelper.setViewAlpha(v, fromAlpha);
		ViewPropertyAnimator animation = ViewPropertyAnimator.animate(v);
		animation.setDuration(duration).setStartDelay(startDelay).alpha(toAlpha).start();
		v.setVisibility(0);
		return animation;
	}
}
