/*
 * TextView that can show a forced pressed state and routes touches on its compound drawables
 * through a DrawableTouchHelper. With stateEnabled set, the pressed state is merged into the
 * drawable state. Each touch first hit-tests the helper's current drawable, and if none is held,
 * tries the compound drawables in order. While a drawable is held, an up event over a left or
 * right drawable of a selectable bookmark row toggles that row's check; other non-up events are
 * consumed. Any event not consumed goes to normal TextView handling.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TouchableTextView extends TextView {

    public final DrawableTouchHelper drawableHelper = DrawableTouchHelper.create(this);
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
            // Reserves the extra slots that mergeDrawableStates fills.
            int[] arrayOfInt = super.onCreateDrawableState(paramInt + PRESSED_STATE.length);
            mergeDrawableStates(arrayOfInt, PRESSED_STATE);
            return arrayOfInt;
        }
        return super.onCreateDrawableState(paramInt);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        boolean bool = false;
        DrawableTouchHelper helper = drawableHelper;
        // Without a pair the helper is skipped and the TextView handles the event alone.
        if (helper.pair != null) {
            if (helper.hasDrawable()) {
                helper.hitTest(paramMotionEvent, helper.drawable, helper.gravity);
            }
            // Look for a compound drawable under the touch.
            if (!helper.hasDrawable()) {
                Drawable[] drawables = helper.textView.getCompoundDrawables();
                for (int i = 0; i < drawables.length; i++) {
                    Drawable drawable = drawables[i];
                    // The index maps to a position through DrawablePosition.all(), which must list
                    // positions in the order getCompoundDrawables returns them.
                    int position = DrawablePosition.all()[i];
                    if (drawable != null && helper.hitTest(paramMotionEvent, drawable, position)) {
                        break;
                    }
                }
            }
            if (helper.hasDrawable()) {
                // Releasing over a left or right drawable of a selectable bookmark row flips its
                // check and consumes the event. Any other release falls through to the TextView.
                if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ViewHolderPair target = helper.pair;
                    int position = helper.gravity;
                    BookmarkEntry entry;
                    if ((position == DrawablePosition.LEFT || position == DrawablePosition.RIGHT)
                            && (entry = ActivityHelper.getEntry(target.container)) != null && entry.isSelectable()) {
                        ((BookmarkSelectionFragment) target.model).setChecked(entry, !entry.checked);
                        bool = true;
                    }
                } else {
                    // Down and move events over a held drawable are consumed so the TextView does
                    // not act on them.
                    bool = true;
                }
            }
        }
        // Short-circuits: the TextView's own handling is skipped once the event is consumed.
        if (bool || super.dispatchTouchEvent(paramMotionEvent)) bool = true;
        return bool;
    }
}
