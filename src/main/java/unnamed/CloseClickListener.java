/*
 * Click listener attached to the dialog's close button that dismisses the night mode fragment it
 * was built with.
 */
package unnamed;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final NightModeFragment fragment;

    CloseClickListener(NightModeFragment nightModeFragment)
    {
        fragment = nightModeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view)
    {
        this.fragment.dismiss();
    }
}
