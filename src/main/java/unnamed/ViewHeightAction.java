/*
 * Height action that writes the height into the view's layout params when an animation ends.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewHeightAction extends AnimationHeightAction {

    private final View view;

    public ViewHeightAction(View view) {
        this.view = view;
    }

    @Override
    public void setHeight(AnimatorBase animator, int height) {
        // Assumes the view already has layout params; re-setting them makes the view lay out
        // again.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
