/*
 * Renders one download row. onFinishInflate binds the child views and installs the indeterminate
 * progress drawable, and setDownload stores a download and refreshes the row through updateView.
 * updateView maps the download's state to the button icon, caption, status text and progress bar.
 * The state last applied is cached, so visibility and colors change only on a transition, while
 * progress, size and title are refreshed on every call. Button clicks are forwarded to the public
 * listener, which must be set before a click arrives.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.opera.android.custom_views.LayoutDirectionLinearLayout;

import unnamed.ActivityHelper;
import unnamed.AdFilter;
import unnamed.Download;
import unnamed.DownloadObserver;
import unnamed.DownloadState;
import unnamed.DownloadViewHolder;
import unnamed.DownloadSwitchMaps;
import unnamed.LayoutIds;
import unnamed.LevelClipDrawable;
import unnamed.ViewIds;

public class DownloadView extends LayoutDirectionLinearLayout implements View.OnClickListener {
	
	public DownloadObserver listener;
	public Download download;
	public DownloadViewHolder views;
	
	/**
	 * Last state whose visibility and colors were applied; updateView compares against it to skip
	 * rebuilding the progress drawable.
	 */
	private int state;
	/**
	 * Color layer inside the clipped progress fill, kept so later state changes can recolor it in
	 * place rather than build a new drawable.
	 */
	private ColorDrawable progressFill;

	public DownloadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public DownloadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadView(Context context) {
		super(context);
	}
	
	@Override
	public void onFinishInflate() {
		// Children exist only once inflation finishes, so views stays null until here and
		// setDownload or updateView called earlier would fail.
		views = new DownloadViewHolder(this);
		views.primaryButton.setOnClickListener(this);
		views.secondaryButton.setOnClickListener(this);
		
		// The fill clips from the start edge, so in right-to-left layouts it grows from the right.
		final int gravity = ActivityHelper.isRtl(this) ? Gravity.RIGHT : Gravity.LEFT;		
		
        Drawable progressBg = new ColorDrawable(getResources().getColor(ActivityHelper.colorProgressBackground));
        Drawable progressFill = new LevelClipDrawable(getResources().getColor(ActivityHelper.colorProgressDefault), gravity);

        views.progressBar.setIndeterminateDrawable(createProgressDrawable(progressBg, progressFill));
	}
	
	/**
	 * A null download leaves the row's contents as they were and only switches the container's
	 * visibility.
	 */
	public final void setDownload(Download download, boolean isPlaceHolder) {
		this.download = download;
		if (this.download != null) {
			updateView();
		}
		if (isPlaceHolder) {
			views.container.setVisibility(VISIBLE);
		}
		else {
			views.container.setVisibility(GONE);			
		}		
	}

	public final void updateView() {
		// Apply download state
		int state;
		// getState() is shifted to a zero-based index, so a state of 0 would index -1 and throw;
		// the mapped kind, not the raw state, picks the case.
		switch (DownloadSwitchMaps.kindOrdinals[download.getState() - 1]) {
			case 1:
				views.primaryButton.setIcon(AdFilter.iconDownloadActive);
				views.primaryButton.setCaption(LayoutIds.downloadActionPause);
				views.statusView.setText(LayoutIds.downloadStatusActive);				
				state = DownloadState.IN_PROGRESS;				
				break;
			case 3: {
                // A failed download that got partway offers Resume, one with no progress offers
                // Retry: progress 0.4 gives Resume, 0 gives Retry.
                int launchIcon = LayoutIds.downloadActionRetry;
                if (download.getProgress() > 0) {
                    launchIcon = LayoutIds.downloadActionResume;
                }
				views.primaryButton.setIcon(AdFilter.iconDownloadIdle);
				views.primaryButton.setCaption(launchIcon);							
				views.statusView.setText(LayoutIds.downloadStatusFailed);
	            state = DownloadState.FAILED;				
				break;
			}
			case 4: {
				views.primaryButton.setIcon(AdFilter.iconDownloadIdle);
				views.primaryButton.setCaption(LayoutIds.downloadActionOpen);				
				views.statusView.setText(LayoutIds.downloadStatusFinished);								
				state = DownloadState.FINISHED;
				break;
			}
			case 2: {
				views.primaryButton.setIcon(AdFilter.iconDownloadIdle);
				views.primaryButton.setCaption(LayoutIds.downloadActionResume);				
                // A paused download that cannot resume always gets the no-resume text, whatever
                // autoOpen says; only resumable ones pick between the auto-open and plain texts.
                int statusText =
                        download.canResume() ?
                        (download.autoOpen ? LayoutIds.downloadStatusPausedAutoOpen : LayoutIds.downloadStatusPaused) : LayoutIds.downloadStatusPausedNoResume;
				views.statusView.setText(statusText);
				state = DownloadState.PAUSED;
				break;				
			}
			// Unmapped kinds count as in progress but leave the icon, caption and status text from
			// the previous call untouched.
			default:
				state = DownloadState.IN_PROGRESS;
				break;
		}

		if (this.state != state) {
			this.state = state;

            if (state != DownloadState.FINISHED) {
                views.progressBar.setVisibility(View.VISIBLE);
                views.statusView.setVisibility(View.VISIBLE);

                // Load progressbar colors (according to current state)
    			int useColorRes;
    			// Same zero-based shift as above, applied to the computed state.
    			switch (DownloadSwitchMaps.stateOrdinals[state - 1]) {
    				case 1:
    					useColorRes = ActivityHelper.colorProgressActive;
    					break;
    				case 2:
    					useColorRes = ActivityHelper.colorProgressPaused;
    					break;
    				case 3:
    					useColorRes = ActivityHelper.colorProgressDefault;
    					break;
    				default:
    					useColorRes = ActivityHelper.colorProgressDefault;
    					break;
    			}
                int fillColor = getResources().getColor(useColorRes);
                // A whole layered drawable is built on first use and on every state change before
                // Honeycomb; from Honeycomb on, later changes only recolor progressFill.
                if (progressFill == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    final boolean isFirstTime = progressFill == null;
                    progressFill = new ColorDrawable(fillColor);
                    final int gravity = ActivityHelper.isRtl(this) ? Gravity.RIGHT : Gravity.LEFT;
                    ClipDrawable fill = new ClipDrawable(progressFill, gravity, ClipDrawable.HORIZONTAL);
                    int emptyColor = getResources().getColor(ActivityHelper.colorProgressBackground);
                    LayerDrawable bars = createProgressDrawable(new ColorDrawable(emptyColor), fill);

                    // On the first build the new drawable is set directly; on older versions with
                    // an existing bar, the old fill's level and the bar's bounds are copied over
                    // so the shown progress and size carry across the swap.
                    if (isFirstTime || Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        views.progressBar.setProgressDrawable(bars);
                    } else {
                        // pre-Honeycomb, progress drawable is a LayerDrawable
                        LayerDrawable oldBar = (LayerDrawable) views.progressBar.getProgressDrawable();
                        // Index 1 is the fill layer, matching the order set in
                        // createProgressDrawable.
                        Drawable oldFill = oldBar.getDrawable(1);
                        Rect bounds = oldBar.getBounds();
                        views.progressBar.setProgressDrawable(bars);
                        fill.setLevel(oldFill.getLevel());
                        bars.setBounds(bounds);
                    }
                } else {
                    // Update the color
                    progressFill.setColor(fillColor);
                }
            } else {
                views.progressBar.setVisibility(View.GONE);
                views.statusView.setVisibility(View.GONE);
            }
		}

		// Update progress information
		if (state != DownloadState.FINISHED) {
            // Only a running download of unknown size is indeterminate; a paused or failed one of
            // unknown size still shows its progress.
            boolean indeterminate = download.hasSize() == false && state == DownloadState.IN_PROGRESS;

			views.progressBar.setIndeterminate(indeterminate);
			if (!indeterminate) {
                // Progress is scaled by 100 and rounded, so 0.456 becomes 46.
                int progress = (int) Math.round(download.getProgress() * 100);
                views.progressBar.setProgress(progress);
			}
			views.sizeView.setText(ActivityHelper.formatProgressInfo(getContext(), download));
		}
		else {
			views.sizeView.setText(ActivityHelper.formatFinishedInfo(getContext(), download));
		}
		views.titleView.setText(download.getName());
	}

    /**
     * The background and progress ids let the ProgressBar locate each layer; order matters because
     * the layer at index 1 draws over index 0.
     */
    private static LayerDrawable createProgressDrawable(Drawable background, Drawable progress) {
        Drawable[] layers = new Drawable[] {
                background,
                progress
        };
        LayerDrawable bars = new LayerDrawable(layers);
        bars.setId(0, android.R.id.background);
        bars.setId(1, android.R.id.progress);
        return bars;
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The primary button reports a change and the secondary reports a removal; listener must
		// be non-null here.
		if (id == ViewIds.downloadPrimaryButton) {
			listener.onDownloadChanged(download);
		} else if (id == ViewIds.downloadSecondaryButton) {
			listener.onDownloadRemoved(download);
		}
	}

}
