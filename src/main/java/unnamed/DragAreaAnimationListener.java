/*
 * Finishes a drag-area animation: after the base listener's handling, it resets the drop buttons
 * to idle, hides the faded view and clears the buttons' animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.dragndrop.DragAreaDropButtons;

final class DragAreaAnimationListener extends ViewAnimationListener
{
    final DragAreaHolder holder;
    final DragAreaDropButtons buttons;
    final View fadedView;
    
    DragAreaAnimationListener(final DragAreaHolder holder, final View view, final DragAreaDropButtons buttons, final View fadedView) {
        super(view, true);
        this.holder = holder;
        this.buttons = buttons;
        this.fadedView = fadedView;
    }
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
        super.onAnimationEnd(animation);
        this.buttons.applyState(FavoriteViewType.IDLE, null);
        // 4 is View.INVISIBLE, so the faded view keeps its layout space.
        this.fadedView.setVisibility(4);
        this.buttons.clearAnimation();
    }
}
