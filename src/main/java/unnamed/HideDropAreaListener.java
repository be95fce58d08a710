package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.dragndrop.DragAreaDropButtons;

/**
 * Once the drop buttons have faded out, hides them and the drop area and resets the buttons'
 * states, so the next drag starts from idle.
 */
final class HideDropAreaListener implements Animation.AnimationListener {
    private final DragAreaDropButtons buttons;
    private final View fadedView;
    private final View dropArea;

    HideDropAreaListener(DragAreaController controller, DragAreaDropButtons buttons, View fadedView, View dropArea) {
        this.buttons = buttons;
        this.fadedView = fadedView;
        this.dropArea = dropArea;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fadedView.clearAnimation();
        fadedView.setVisibility(View.INVISIBLE);
        buttons.applyState(FavoriteViewType.INACTIVE, null);
        dropArea.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
