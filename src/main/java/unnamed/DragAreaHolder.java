/*
 * Holds an activity so that drag-and-drop code can look up its drop-button view when needed.
 */
package unnamed;

import android.app.Activity;

import com.opera.android.dragndrop.DragAreaDropButtons;

final class DragAreaHolder
{
    final Activity activity;
    
    DragAreaHolder(final Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Looked up on each call; the result is null if the activity's layout has no such view.
     */
    final DragAreaDropButtons getDropButtons() {
        return (DragAreaDropButtons)this.activity.findViewById(Ids.dragAreaDropButtons);
    }
}
