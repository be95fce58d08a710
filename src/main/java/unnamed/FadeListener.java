package unnamed;

import android.view.View;

import com.opera.android.bar.OmniLayout;

/**
 * Ends the side-button fade of an OmniLayout state change: the buttons of the new state are
 * applied and layout resumes.
 */
public final class FadeListener extends SimpleListener {
    final OmniLayout layout;
    /** True when the fade went from DEFAULT into EDIT. */
    final boolean toEdit;
    final View shownButton;

    public FadeListener(OmniLayout layout, boolean toEdit, View shownButton) {
        this.layout = layout;
        this.toEdit = toEdit;
        this.shownButton = shownButton;
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animation) {
        OmniLayout.finishFade(this.layout);
    }
}
