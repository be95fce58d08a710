/*
 * Measure hook on the data savings header frame: each call tests whether the wide header fits and
 * swaps the frame's child only when the chosen variant changes, recording it in the fragment's
 * layoutVariant.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.custom_views.ObservableFrameLayout;

final class ObservableLayoutListener implements FrameLayoutPredicate {
    final DataSavingsFragment fragment;

    ObservableLayoutListener(DataSavingsFragment dataSavingsFragment) {
        this.fragment = dataSavingsFragment;
    }

    // Picks the wide header when it fits the frame's width, otherwise the compact one.
    @Override
    public final boolean accept(ObservableFrameLayout frame) {
        boolean result;
        LayoutInflater inflater = LayoutInflater.from(frame.getContext());
        View view = inflater.inflate(LayoutIds.headerWide, frame, false);
        // Mode 0 is MeasureSpec.UNSPECIFIED, so the wide header reports its natural width,
        // unconstrained by the frame.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(measureSpec, measureSpec);
        // A wide header measuring 400 px in a 360 px frame falls back to the compact one.
        int variant = view.getMeasuredWidth() <= frame.getMeasuredWidth() ? LayoutIds.headerWide : LayoutIds.headerCompact;
        // True only on a change, so repeated passes leave the child alone; onCreateView zeroes
        // layoutVariant so a new view always gets a child on its first pass.
        if (variant != this.fragment.layoutVariant) {
            result = true;
            this.fragment.layoutVariant = variant;
            if (this.fragment.layoutVariant == LayoutIds.headerCompact) {
                // The already inflated wide view is reused; the compact variant needs its own
                // inflation.
                view = inflater.inflate(LayoutIds.headerCompact, frame, false);
            }
            frame.setChildView(view);
        } else {
            result = false;
        }
        return result;
    }
}
