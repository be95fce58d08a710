package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TouchableTextView extends TextView {

    public final DrawableTouchHelper drawableHelper = DrawableTouchHelper.create(this);
    /**
     * This extra state is merged in only while stateEnabled is true.
     */
    private static final int[] PRESSED_STATE = { ActivityHelper.statePressed };

    public boolean stateEnabled;

    public TouchableTextView(Context paramContext) {
        super(paramContext);
    }

    public TouchableTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public TouchableTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public int[] onCreateDrawableState(int paramInt) {
        if (stateEnabled) {
            // Room is reserved for the extra states so that mergeDrawableStates has space to write
            // them.
            int[] arrayOfInt = super.onCreateDrawableState(paramInt + PRESSED_STATE.length);
            mergeDrawableStates(arrayOfInt, PRESSED_STATE);
            return arrayOfInt;
        }
        return super.onCreateDrawableState(paramInt);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // True once the drawable helper has consumed the event.
        boolean bool = false;
        DrawableTouchHelper helper = drawableHelper;
        if (helper.target != null) {
            if (helper.isTracking()) {
                // A gesture that is already tracked stays with the same drawable and position.
                helper.handleTouch(paramMotionEvent, helper.touchedDrawable, helper.touchedPosition);
            }
            // Look for a compound drawable under the touch.
            if (!helper.isTracking()) {
                Drawable[] drawables = helper.view.getCompoundDrawables();
                for (int i = 0; i < drawables.length; i++) {
                    Drawable drawable = drawables[i];
                    // Index i must match getCompoundDrawables order: left, top, right, bottom.
                    int position = DrawablePosition.all()[i];
                    if (drawable != null && helper.handleTouch(paramMotionEvent, drawable, position)) {
                        break;
                    }
                }
            }
            if (helper.isTracking()) {
                // Releasing over a left or right drawable of a toggleable entry flips it and
                // consumes the event. Any other release falls through to the TextView.
                if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DrawableTouchTarget target = helper.target;
                    int position = helper.touchedPosition;
                    ToggleEntry entry;
                    if ((position == DrawablePosition.LEFT || position == DrawablePosition.RIGHT)
                            && (entry = ActivityHelper.findEntry(target.key)) != null && entry.isToggleable()) {
                        ((ToggleHandler) target.handler).setToggled(entry, !entry.toggled);
                        bool = true;
                    }
                } else {
                    // Every event other than a release is consumed while tracking.
                    bool = true;
                }
            }
        }
        // Short-circuit: the TextView only receives events that the helper did not consume.
        if (bool || super.dispatchTouchEvent(paramMotionEvent)) bool = true;
        return bool;
    }
}
