/*
 * A dialog that cannot be cancelled and shows a progress bar and a percentage of a fixed maximum.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.ProgressBar;

final class ProgressDialog extends Dialog {

	private ProgressBar progressBar;
	private TextView label;

	/**
	 * The value taken as 100%. It must be nonzero because setProgress divides by it.
	 */
	private final int max;

	public ProgressDialog(Context context, int max) {
		super(context, ActivityHelper.dialogTheme);

		this.max = max;

		// Neither a touch outside nor the back key closes the dialog; only code can dismiss it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Context context = getContext();
		final Resources resources = context.getResources();
		final LayoutInflater layoutInflater = LayoutInflater.from(context);

		final View view = layoutInflater.inflate(LayoutIds.progressDialog, null);

		progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);
		progressBar.setColors(
				resources.getColor(ActivityHelper.progressPrimaryColor),
				resources.getColor(ActivityHelper.progressSecondaryColor));
		final ProgressBar bar = progressBar;
		// The flag is set directly on the bar, so a redraw is requested by hand.
		if (!bar.showWhenComplete) {
			bar.showWhenComplete = true;
			// redraw only if the bar is already full
			if (bar.progress >= 1.0F) {
				bar.invalidate();
			}
		}

		label = (TextView) view.findViewById(ViewIds.progressLabel);

		setContentView(view);

		// Starts at 0%. The views exist only after onCreate, so setProgress must not be called
		// before it.
		setProgress(0);
	}

	final void setProgress(int progress) {
		// The bar takes a fraction and the label an integer percentage: progress 45 with max 60
		// gives 0.75 and 75. Integer division truncates, so 1 of 3 shows 33.
		progressBar.setProgress((float) progress / max, false);
		label.setText(getContext().getResources().getString(LayoutIds.progressPercentFormat, progress * 100 / max));
	}

}
