/*
 * Upgrade progress screen built on a wave view: the fill is restored from saved state or starts at
 * 0.2. onStart either shows a non-cancelable import dialog and leaves subscriber registration to a
 * scheduled runnable, or registers the event-bus subscriber at once. Progress callbacks through
 * onValue ease the fill toward a ceiling, and a language pack event switches to a failure message
 * with a retry button whose click reloads the pack. onStop cancels the scheduled start,
 * unregisters the subscriber and dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.opera.android.custom_views.WaveView;

public final class UpgradeFragment extends Fragment implements View.OnClickListener, IntCallback {
    private AlertDialog dialog;
    private UpgradeEventSubscriber loader;
    private float progress;
    WaveView waveView;
    private final Runnable startRunnable = new ProgressStartRunnable(this);
    /**
     * Stays true until ProgressFinishRunnable clears it; after that onValue no longer moves the
     * fill.
     */
    boolean importing = true;
    /**
     * Set by any onValue call other than 100; ProgressFinishRunnable then animates the fill to
     * full instead of running finishRunnable.
     */
    boolean skipAnimation = false;
    final Runnable finishRunnable = new ReportProgressRunnable(this);

    /**
     * Sets the start alpha before animating and returns the animator so a caller can attach an end
     * listener.
     */
    static ViewPropertyAnimator fadeAlpha(View view, float f, float f2, int i) {
        ActivityHelper.setViewAlpha(view, f);
        ViewPropertyAnimator animate = ViewPropertyAnimator.animate(view);
        animate.setDuration(i).alpha(f2).start();
        view.setVisibility(0);
        return animate;
    }

    @Override // android.support.v4.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putFloat("initialProgress", this.waveView.getProgress());
    }

    @Override // android.support.v4.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.opera.android.mini.R.layout.upgrade_ui, viewGroup, false);
        this.waveView = (WaveView) inflate.findViewById(com.opera.android.mini.R.id.wave);
        // 0.2 is used on first creation or when the saved key is missing.
        this.progress = bundle != null ? bundle.getFloat("initialProgress", 0.2f) : 0.2f;
        this.waveView.setProgress(this.progress);
        updateProgress();
        ServiceLocator.getSyncManager();
        AdScheduler.schedule(new ProgressFinishRunnable(this), 133144);
        return inflate;
    }

    @Override // android.support.v4.app.Fragment
    public final void onStart() {
        super.onStart();
        // With an import pending, subscriber registration waits for startRunnable while the user
        // answers the dialog.
        if (CommonHelpers.isImportPending(getActivity().getApplicationContext())) {
            AdScheduler.schedule(this.startRunnable, 16);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(com.opera.android.mini.R.string.import_data_dialog_title);
            builder.setMessage(com.opera.android.mini.R.string.import_data_dialog_message);
            builder.setCancelable(false);
            builder.setPositiveButton(com.opera.android.mini.R.string.import_accept_button, new ImportAcceptListener(this));
            builder.setNegativeButton(com.opera.android.mini.R.string.decline_button, new ImportDeclineListener(this));
            this.dialog = builder.show();
            return;
        }
        // Without a pending import the subscriber is registered at once.
        registerUpgradeListener();
        AdScheduler.signal(16);
    }

    final void registerUpgradeListener() {
        this.loader = new UpgradeEventSubscriber(this, (byte) 0);
        // If the pack already reports loaded, the failure state is shown before the subscriber is
        // registered.
        if (LanguagePackManager.isLoaded()) {
            showFailure();
        }
        EventBus.register(this.loader);
    }

    @Override // android.support.v4.app.Fragment
    public final void onStop() {
        AdScheduler.cancel(this.startRunnable);
        // loader is null when onStart took the dialog path and startRunnable has not yet run.
        if (this.loader != null) {
            EventBus.unregister(this.loader);
            this.loader = null;
        }
        super.onStop();
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override // unnamed.IntCallback
    public final void onValue(int i) {
        // 100 runs the finish step at once. Other values halve the distance to a ceiling of 0.9 or
        // 0.8: with the 0.8 ceiling, 0.2 becomes 0.5, then 0.65.
        if (i == 100) {
            this.finishRunnable.run();
            return;
        }
        this.skipAnimation = true;
        if (this.importing) {
            float f = AdScheduler.isScheduled(16) ? 0.9f : 0.8f;
            this.progress += (f - this.progress) * 0.5f;
            this.waveView.animateProgress(this.progress, 5000, false);
            setProgressWithAnimation(this.progress);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Removing the listener first ignores further taps while the retry runs; showFailure
        // attaches it again.
        view.setOnClickListener(null);
        View view2 = getView();
        int integer = getResources().getInteger(com.opera.android.mini.R.integer.fade_in_text_duration);
        fadeText((TextView) view2.findViewById(com.opera.android.mini.R.id.message), com.opera.android.mini.R.string.upgrade_startup_optimization, integer);
        fadeAlpha((Button) view2.findViewById(com.opera.android.mini.R.id.retry_button), 1.0f, 0.0f, integer);
        LanguagePackManager.load(getActivity());
        updateProgress();
    }

    private void setProgressWithAnimation(float f) {
        // The fraction becomes a truncated percentage paired with 100, for example 0.655 gives
        // {65, 100}.
        this.waveView.setProgressListener(this, new int[]{(int) (f * 100.0f), 100});
    }

    private void updateProgress() {
        setProgressWithAnimation(this.progress);
    }

    final void showFailure() {
        View view = getView();
        int integer = getResources().getInteger(com.opera.android.mini.R.integer.fade_in_text_duration);
        this.waveView.setProgressListener(null, null);
        // Resets the fill to 0.2, animated over four times the text fade duration.
        this.progress = 0.2f;
        this.waveView.animateProgress(this.progress, integer * 4, true);
        fadeText((TextView) view.findViewById(com.opera.android.mini.R.id.message), com.opera.android.mini.R.string.upgrade_failed, integer);
        Button button = (Button) view.findViewById(com.opera.android.mini.R.id.retry_button);
        button.setOnClickListener(this);
        fadeAlpha(button, 0.0f, 1.0f, integer);
    }

    private void fadeText(TextView textView, int i, int i2) {
        Runnable textFadeRunnable = new TextFadeRunnable(this, textView, i2);
        String string = getResources().getString(i);
        // A hidden view is shown with the new text and faded in at once. A visible one fades out
        // first, and TextSwitchAnimationEnd swaps the text, settles the margin and runs the
        // fade-in.
        if (textView.getVisibility() != 0) {
            textView.setVisibility(0);
            textView.setText(string);
            textFadeRunnable.run();
            return;
        }
        // The old height is read before the text changes so the end listener can compare it with
        // the new one.
        int height = textView.getHeight();
        ViewPropertyAnimator fadeAlpha = fadeAlpha(textView, 1.0f, 0.0f, i2);
        fadeAlpha.setListener(new TextSwitchAnimationEnd(this, fadeAlpha, textView, string, height, i2, textFadeRunnable));
    }
}
